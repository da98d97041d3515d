/*
 * Shows today's feeding records, one per recorded time. loadData writes year-month on the left of
 * the header, the zero-padded day in the middle and a locale-formatted date on the right, then
 * asks for the records of the single day today. handleResponse turns each record into a bar and a
 * list row labeled with its hour and minute, sums all amounts, and puts that total at the top of
 * the list. A null or empty record list shows only the no-data text.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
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

public class FeedingDayDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int[] ymd = DateUtils.toYearMonthDay(now);

        // The month is zero-padded to two digits, so month 3 shows as the year followed by "-03".
        tvLeft.setText(ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]));
        tvLeft.setTypeface(typeface);
        // The day is padded the same way: 7 becomes "07" and 12 stays "12".
        String day = ymd[2] < 10 ? "0" + ymd[2] : "" + ymd[2];
        tvMiddle.setText(day);
        tvMiddle.setTypeface(typeface);
        // The pattern comes from LocaleUtil for the current context, so this text follows the
        // user's locale.
        tvRight.setText(DateUtils.formatDate(now, LocaleUtil.getDatePattern(context)));

        // A single day is asked for through the day parameter, with no begin, end or page values.
        String url = "/feedingscale/" + deviceId + "/pet/" + petId + "/data?day="
                + DateUtils.formatDate(now, "yyyy-MM-dd");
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
                    // HH:mm is a 24-hour clock, so a record at 6:05 pm is labeled 18:05.
                    String date = DateUtils.formatDate(feedingData.getRecordTime(), "HH:mm");
                    int feeding = feedingData.getFeeding();
                    fields.add(new TaggedValue(date, feeding));
                    DataModel dataModel = new DataModel(date,
                            feeding + unit);
                    dataList.add(dataModel);
                    totalFeeding += feeding;
                }
                barChart.setData(fields);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // Unlike the week, month and year views this row shows the sum, not an average:
                // amounts 30, 45 and 25 give 100 followed by the unit.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_total),
                        totalFeeding + unit));
                adapter.items = dataList;
                adapter.notifyDataSetChanged();

                // Data exists, so the chart and list replace the no-data text.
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
