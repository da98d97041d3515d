/*
 * Checks each device's history pages for day, week, month and year. Records are written straight
 * into ModusServer at fixed times around today and mirrored in held. walk then clicks every tab
 * and derives from held which records each page must list and what its summary row shows, so the
 * expected values follow the calendar the tests run on. A fresh user, pet and single device are
 * made for each test.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.row;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.fragment.CollarFragment;
import com.minevia.modus.fragment.FeedingScaleFragment;
import com.minevia.modus.fragment.WeightScaleFragment;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.view.chart.BaseChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The histories (issue 10): from each device's screen, its day, week, month and year pages against
 * the records the server stand-in holds. A tall screen, so that every row of a page's list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HistoryTest {
    /**
     * TODAY is read once when the class loads, so every expected range uses the same date
     * throughout a run.
     */
    static final LocalDate TODAY = LocalDate.now();
    /** Each page's first day: day, week (from Monday), month, year. */
    static final LocalDate[] BEGINS = {TODAY, TODAY.with(DayOfWeek.MONDAY), TODAY.withDayOfMonth(1),
            TODAY.withDayOfYear(1)};
    /** Record times: each page's first day, twice today, then the day before the year and tomorrow. */
    static final String[] TIMES = {BEGINS[3] + " 06:00:00", BEGINS[2] + " 07:00:00", BEGINS[1] + " 08:00:00",
            TODAY + " 09:00:00", TODAY + " 10:30:00", BEGINS[3].minusDays(1) + " 12:00:00",
            TODAY.plusDays(1) + " 12:00:00"};
    /**
     * Tab ids in page order; walk pairs TABS[p] with BEGINS[p] and with fragment p.
     */
    static final int[] TABS = {R.id.tv_today, R.id.tv_week, R.id.tv_month, R.id.tv_year};
    int uid;
    int pet;
    /** The records held, value by record time. */
    Map<String, Number> held = new TreeMap<>();

    @Before
    public void signIn() throws Exception {
        uid = AppRunner.signedIn().getIntValue("id");
        pet = AppRunner.pet(uid, "Rex").getIntValue("id");
    }

    /** This user's device, linked to the pet, with a record of the value at each of TIMES (null: none). */
    void device(String type, String key, String field, Number... values) {
        // The product number is HT plus the type plus the user id; there is no address, and the
        // device is owned by the user and linked to the pet.
        int id = AppRunner.device(type, "HT" + type + uid, null, uid, pet);
        for (int i = 0; i < values.length; i++) {
            // A null skips that time, so a test can place records only at chosen times.
            if (values[i] == null) continue;
            // key names the field that carries the device id: sid for scales, cid for the collar.
            ModusServer.addRecord(type, new JSONObject().fluentPut(key, id).fluentPut("pid", pet)
                    .fluentPut("recordTime", TIMES[i]).fluentPut(field, values[i]));
            // held is a TreeMap keyed by time strings, which sort as times do, so it stays in the
            // row order walk expects.
            held.put(TIMES[i], values[i]);
        }
    }

    /** From the app's start: the Home tab, its device's row, the history button. */
    static Activity history(int tab, Class<? extends Fragment> page) throws Exception {
        // The first device row on the Home tab opens the device's screen, and its history button
        // opens the history; the pet's name confirms the link.
        Activity history = AppRunner.clickThrough(AppRunner.firstDevice(tab, page), R.id.tv_scale_history);
        assertEquals("Rex", text(history, R.id.tv_nickname));
        return history;
    }

    static View page(Activity history, int page) {
        // Fragments are taken by index from the manager's list, so page p matches tab p only while
        // they are added in tab order.
        return ((FragmentActivity) history).getSupportFragmentManager().getFragments().get(page).getView();
    }

    /** Each page in turn: the records from its first day to today, then the average (or the day's total). */
    void walk(Activity history, int chart, int unit) throws Exception {
        for (int p = 0; p < 4; p++) {
            AppRunner.click(history, TABS[p]);
            assertTrue(history.findViewById(TABS[p]).isSelected());
            List<Number> shown = new ArrayList<>();
            // Dates are ISO strings, so comparing the first ten characters of a time compares
            // days. A range runs from its first day through today, which drops the day before the
            // year and tomorrow from every page.
            String begin = BEGINS[p].toString(), end = TODAY.toString();
            held.forEach((time, value) -> {
                String day = time.substring(0, 10);
                if (day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) shown.add(value);
            });
            View view = page(history, p);
            assertEquals(View.VISIBLE, view.findViewById(chart).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.tv_no_data).getVisibility());
            RecyclerView rv = view.findViewById(R.id.rv);
            // Row 0 is the summary, so the list has one row per record plus one, and record i sits
            // at row i + 1.
            assertEquals(shown.size() + 1, rv.getAdapter().getItemCount());
            String u = history.getString(unit);
            for (int i = 0; i < shown.size(); i++) {
                assertEquals(shown.get(i) + u, text(row(rv, i + 1), R.id.tv_value));
            }
            float sum = 0;
            for (Number n : shown) sum += n.floatValue();
            // Only the day page of the feeding scale and the collar sums; weight always averages,
            // as do all week, month and year pages.
            boolean total = p == 0 && unit != R.string.weight_unit;
            // Floats average to two decimals: 7f and 8f give round(15 * 100 / 2) / 100f = 7.5.
            // Integers truncate: 30, 52 and 50 average to 132 / 3 = 44. shown is never empty,
            // since two records are always today.
            String summary = shown.get(0) instanceof Float ? Math.round(sum * 100 / shown.size()) / 100f + ""
                    : (total ? (int) sum : (int) sum / shown.size()) + "";
            assertEquals(history.getString(total ? R.string.data_total : R.string.data_average), text(row(rv, 0), R.id.tv_key));
            assertEquals(summary + u, text(row(rv, 0), R.id.tv_value));
        }
    }

    @Test
    public void weightHistoryShowsEachRangesRecordsAndTheirAverage() throws Exception {
        // One value for each of the seven TIMES; the last two, both 9f, fall outside every range.
        device(ModusServer.WEIGHT, "sid", "weight", 4f, 5f, 6f, 7f, 8f, 9f, 9f);
        Activity history = history(R.id.tv_tab_weight, WeightScaleFragment.class);
        assertTrue(history instanceof ScaleWeightDataActivity);
        walk(history, R.id.lc, R.string.weight_unit);
    }

    @Test
    public void feedingHistoryShowsEachRangesRecordsAndTheDaysTotal() throws Exception {
        device(ModusServer.FEEDING, "sid", "feeding", 10, 20, 30, 52, 50, 60, 70);
        Activity history = history(R.id.tv_tab_feeding, FeedingScaleFragment.class);
        assertTrue(history instanceof ScaleFeedingDataActivity);
        walk(history, R.id.bc, R.string.feeding_unit);
        // each chart's scale, up from 52 g, is five steps of a multiple of 5 g
        for (int p = 0; p < 4; p++) {
            BaseChart<?> chart = page(history, p).findViewById(R.id.bc);
            assertEquals(0, (range(chart, "maxValue") - range(chart, "minValue")) % 25);
        }
    }

    static int range(BaseChart<?> chart, String bound) throws Exception {
        // Reads a private int field of BaseChart by reflection; a missing field throws
        // NoSuchFieldException and fails the test.
        Field field = BaseChart.class.getDeclaredField(bound);
        field.setAccessible(true);
        return field.getInt(chart);
    }

    @Test
    public void collarHistoryShowsEachRangesRecordsAndTheDaysTotal() throws Exception {
        device(ModusServer.COLLAR, "cid", "num", 1, 2, 3, 4, 5, 6, 7);
        Activity history = history(R.id.tv_tab_collar, CollarFragment.class);
        assertTrue(history instanceof CollarDataActivity);
        walk(history, R.id.bc, R.string.collar_unit);
    }

    /** Records only outside every range (last year, tomorrow): the day and year pages show the empty text alone. */
    @Test
    public void aRangeWithNoRecordsShowsTheEmptyText() throws Exception {
        // Only the day before the year and tomorrow hold records, so no page has any.
        device(ModusServer.WEIGHT, "sid", "weight", null, null, null, null, null, 9f, 9f);
        Activity history = history(R.id.tv_tab_weight, WeightScaleFragment.class);
        // The year tab is clicked so that page 3 is on screen; the day page, page 0, was open
        // first.
        AppRunner.click(history, R.id.tv_year);
        for (int p : new int[] {0, 3}) {
            View view = page(history, p);
            assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_data).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.lc).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.rv).getVisibility());
        }
    }
}
