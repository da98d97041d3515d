/*
 * Shows the current calendar year's feeding records as a bar chart and a list. loadData writes the
 * year in the middle of the header with a localized year label beside it, then asks for all
 * records from the date DateUtils.getYearStart gives for now up to today. handleResponse labels
 * each record by month and day, adds a bar and a list row for it, and puts the average amount at
 * the top of the list. A null or empty record list shows only the no-data text.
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

public class FeedingYearDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        // Only the first element is used, as the year shown in the middle of the header.
        int[] ymd = DateUtils.toYearMonthDay(now);

        tvMiddle.setTypeface(typeface);
        tvMiddle.setText(ymd[0] + "");
        tvRight.setText(getResources().getString(R.string.birthday_year));

        Date start = DateUtils.getYearStart(now);
        // Only the first page is asked for, with both ends formatted as yyyy-MM-dd.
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
                    // Labels hold month and day only, so same-day records share a label.
                    String date = DateUtils.formatDate(feedingData.getRecordTime(), "MM-dd");
                    int feeding = feedingData.getFeeding();
                    fields.add(new TaggedValue(date, feeding));
                    DataModel dataModel = new DataModel(date,
                            (feeding + unit));
                    dataList.add(dataModel);
                    // The total only feeds the average row below.
                    totalFeeding += feeding;
                }
                barChart.setData(fields);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // The average is int division done before concatenation: 1000 over 3 records gives
                // 333 followed by the unit.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average),
                        totalFeeding / feedingDatas.size() + unit));
                adapter.items = dataList;
                adapter.notifyDataSetChanged();

                // Only the no-data text or the chart and list are visible, never both.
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
