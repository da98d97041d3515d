/*
 * Shows the current month's feeding records as a bar chart and a list. loadData writes the year on
 * the left of the header, the zero-padded month in the middle and a localized month label on the
 * right, then asks for all records from the date DateUtils.getMonthStart gives for now up to
 * today. handleResponse labels each record by its day of the month, adds a bar and a row for it,
 * and puts the average amount at the top of the list. A null or empty record list shows only the
 * no-data text.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedingMonthDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int[] ymd = DateUtils.toYearMonthDay(now);

        tvLeft.setText(ymd[0] + "");
        tvLeft.setTypeface(typeface);
        // Month 4 becomes "04"; months 10 to 12 are shown as they are.
        String month = ymd[1] < 10 ? "0" + ymd[1] : "" + ymd[1];
        tvMiddle.setTypeface(typeface);
        tvMiddle.setText(month);
        tvRight.setText(getResources().getString(R.string.birthday_month));

        Date start = DateUtils.getMonthStart(now);
        // Only the first page of the range is asked for, with both dates formatted as yyyy-MM-dd.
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
                    // The label is only the day of the month, so several records from one day
                    // share a label in both chart and list.
                    String date = DateUtils.formatDate(feedingData.getRecordTime(), "dd");
                    int feeding = feedingData.getFeeding();
                    fields.add(new TaggedValue(date, feeding));
                    DataModel dataModel = new DataModel(date,
                            feeding + unit);
                    dataList.add(dataModel);
                    // The sum is an int, used only for the average row below.
                    totalFeeding += feeding;
                }
                barChart.setData(fields);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // Java evaluates the division before the string concatenation, so the average is a
                // truncated int: 350 over 3 records gives 116 followed by the unit.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average),
                        (totalFeeding / feedingDatas.size() + unit)));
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
