/*
 * Shows the current week's feeding records as a bar chart and a list. loadData writes the year on
 * the left of the header, a locale-formatted date in the middle at 17 sp, and zero-padded
 * month-day on the right, then asks for all records from the date DateUtils.getWeekStart gives for
 * now up to today. handleResponse labels each record with the locale date pattern, adds a bar and
 * a row for it, and puts the average amount at the top of the list. A null or empty record list
 * shows only the no-data text.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.FeedingData;
import com.minevia.modus.data.response.FeedingDataResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.util.LocaleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedingWeekDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int[] ymd = DateUtils.toYearMonthDay(now);

        tvLeft.setText(ymd[0] + "");
        tvLeft.setTypeface(typeface);
        tvMiddle.setText(DateUtils.formatDate(now, LocaleUtil.getDatePattern(context)));
        // The size is given in scale-independent pixels, so it also follows the user's font scale
        // setting.
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Month and day are each padded to two digits: month 9, day 5 gives "09-05".
        String date = (ymd[1] < 10 ? "0" + ymd[1] : ymd[1] + "") + "-" + (ymd[2] < 10 ? "0" + ymd[2] : ymd[2] + "");
        tvRight.setTypeface(typeface);
        tvRight.setText(date);

        Date start = DateUtils.getWeekStart(now);
        // Both dates are formatted as yyyy-MM-dd and only the first page is asked for.
        String url = "/feedingscale/" + deviceId + "/pet/" + petId + "/data/all?pageNum=1&begin="
                + DateUtils.formatDate(start, "yyyy-MM-dd")
                + "&end=" + DateUtils.formatDate(now, "yyyy-MM-dd");
        fetch(url, FeedingDataResponse.class);
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof FeedingDataResponse) {
            FeedingDataResponse feedingDataResponse = (FeedingDataResponse) response;
            List<FeedingData> feedingDatas = feedingDataResponse.getDatas();
            if (feedingDatas != null && feedingDatas.size() > 0) {
                List<TaggedValue> fields = new ArrayList<>();
                String unit = context.getResources().getString(R.string.feeding_unit);
                int totalFeeding = 0;
                for (FeedingData feedingData : feedingDatas) {
                    // The pattern is looked up again for each record; records from the same day
                    // get the same label.
                    String date = DateUtils.formatDate(feedingData.getRecordTime(),
                            LocaleUtil.getDatePattern(context));
                    int feeding = feedingData.getFeeding();
                    fields.add(new TaggedValue(date, feeding));
                    DataModel dataModel = new DataModel(date,
                            (feeding + unit));
                    dataList.add(dataModel);
                    // The int sum feeds only the average row.
                    totalFeeding += feeding;
                }
                barChart.setData(fields);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // Division happens before concatenation and truncates: 7 records totaling 700 give
                // 100, while 3 totaling 100 give 33.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average),
                        (totalFeeding / feedingDatas.size() + unit)));
                // The adapter is given the same list and told to redraw with the new rows.
                adapter.items = dataList;
                adapter.notifyDataSetChanged();

                tvNoData.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

}
