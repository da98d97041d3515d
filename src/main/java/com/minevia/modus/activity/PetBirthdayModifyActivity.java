/*
 * Lets the user pick a pet's birthday on three horizontal scales for year, month and day, with
 * year, month, dayOfMonth and maxDayOfMonth as the state shared behind them. initOther fills that
 * state from the pet's stored birthday or today's date, sets the scale ranges, and connects each
 * scale's scroll callback to one field. Year and month changes go through refreshDayRange, which
 * clamps the day to the new month length before refreshViews rebuilds birthdayText and the labels.
 * validateInput checks birthdayText and puts it into params, and updateLocalPet parses the same
 * text and writes it to the local database in a transaction.
 */
package com.minevia.modus.activity;

import android.graphics.Typeface;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.UpdateBirthdayTask;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class PetBirthdayModifyActivity extends BasePetActivity {

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.sv_year)
    HorizontalScaleScrollView svYear;
    @BindView(R.id.sv_month)
    HorizontalScaleScrollView svMonth;
    @BindView(R.id.sv_day)
    HorizontalScaleScrollView svDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    /**
     * Holds the current selection as yyyy-MM-dd. It is set in initOther and rebuilt by
     * refreshViews, then read by validateInput and updateLocalPet.
     */
    String birthdayText;
    /**
     * maxDayOfMonth remembers the day count the day scale was last given, so refreshDayRange
     * resets that scale only when the month length actually changes.
     */
    int year, month, dayOfMonth, maxDayOfMonth;

    @Override
    public void setView() {
        setContentView(R.layout.activity_pet_modify_birthday);
    }

    @Override
    protected void initOther() {
        super.initOther();
        titleTv.setText(R.string.birthday_choose);
        Typeface typeface = getDefaultTypeFace();
        tvYear.setTypeface(typeface);
        tvMonth.setTypeface(typeface);
        tvDay.setTypeface(typeface);

        // A pet with no stored birthday starts on today's date.
        Date birthdate = pet.getBirthday();
        if (birthdate == null) {
            birthdate = new Date();
        }
        birthdayText = DateUtils.formatDate(birthdate, "yyyy-MM-dd");
        setDate(birthdate);

        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        // If any part is out of range, the selection resets to today before any scale is set up,
        // because the ranges below are built from these fields.
        if (year < 0 || year > yearNow || month <= 0 || month > 12 || dayOfMonth <= 0 || dayOfMonth > 31) {
            setDate(new Date());
        }
        // The year scale runs from the current year down to thirty years earlier, in the same top,
        // bottom, current argument order as the month scale's (12, 1, month).
        svYear.setRange(yearNow, yearNow - 30, year);
        svYear.setOnScrollListener(value -> {
            if (value instanceof Integer) {
                year = (Integer) value;
                refreshDayRange();
            }
        });
        svMonth.setRange(12, 1, month);
        svMonth.setOnScrollListener(value -> {
            if (value instanceof Integer) {
                month = (Integer) value;
                refreshDayRange();
            }
        });
        svDay.setRange(maxDayOfMonth, 1, dayOfMonth);
        svDay.setOnScrollListener(value -> {
            if (value instanceof Integer) {
                dayOfMonth = (Integer) value;
                refreshViews();
            }
        });
        // Runs once so that birthdayText and the labels show the starting date even if the user
        // never touches a scale.
        refreshDayRange();
    }

    private void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding one gives 1 to 12, the range checked in
        // initOther and used by the month scale.
        month = calendar.get(Calendar.MONTH) + 1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        maxDayOfMonth = DateUtils.getDaysInMonth(year, month);
    }

    final void refreshDayRange() {
        int dayCount = DateUtils.getDaysInMonth(year, month);
        if (dayCount != maxDayOfMonth) {
            // Example: with dayOfMonth 31, if getDaysInMonth returns 30 for the new month, the day
            // drops to 30 and the day scale is reset to max 30, value 30. When the count is
            // unchanged, the scale is left alone.
            if (dayOfMonth > dayCount) {
                dayOfMonth = dayCount;
            }
            maxDayOfMonth = dayCount;
            svDay.setMaxAndValue(dayCount, dayOfMonth);
        }
        refreshViews();
    }

    final void refreshViews() {
        // Zero-padded to yyyy-MM-dd, e.g. 2020, 3, 7 gives "2020-03-07", the pattern updateLocalPet
        // parses.
        birthdayText = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        tvBirthday.setText(birthdayText);
        tvYear.setText(year + "");
        tvMonth.setText(month < 10 ? "0" + month : month + "");
        tvDay.setText(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
    }

    @Override
    final boolean validateInput() {
        boolean result = true;
        // If millisBetween from the chosen date to now is negative, validation fails, a toast is
        // shown and params gets no birthday.
        if (DateUtils.millisBetween(DateUtils.parseDateOnly(birthdayText), new Date()) < 0L) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_birthday);
            result = false;
        } else {
            params.put("birthday", birthdayText);
        }
        return result;
    }

    @Override
    final void updateLocalPet() {
        try {
            // Parses with the same pattern refreshViews writes. A ParseException only prints its
            // stack trace and skips the local update.
            Date birthday = DateUtils.parseDate("yyyy-MM-dd", birthdayText);
            RealmManager manager = RealmManager.getInstance();
            manager.realm.executeTransaction(new UpdateBirthdayTask(manager, petId, birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
