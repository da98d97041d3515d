/*
 * Shows one day of collar readings for a device and pet. loadData runs once per view through
 * BaseFragment; it writes today's date into the three header labels and requests that day's
 * records. handleResponse turns each record into a bar labelled with its HH:mm time and a list row
 * with its count and unit, then puts a total row first. With no records, only the no-data label
 * stays visible.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.response.CollarDayDataResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.util.LocaleUtil;
import com.minevia.modus.time.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollarDayDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    final void handleResponse(Response response) {
        // Other response types are ignored, and the views keep their current state.
        if (response instanceof CollarDayDataResponse) {
            CollarDayDataResponse dataResponse = (CollarDayDataResponse) response;
            List<CollarData> collarDatas = dataResponse.getData();
            if (collarDatas != null && collarDatas.size() > 0) {
                List<TaggedValue> data = new ArrayList<>();
                String unitStr = context.getResources().getString(R.string.collar_unit);
                int total = 0;
                for (CollarData collarData : collarDatas) {
                    // The record's time is the shared label of its bar and its row, and its count
                    // is the bar height.
                    String x = DateUtils.formatDate(collarData.getRecordTime(), "HH:mm");
                    int y = collarData.getNum();
                    data.add(new TaggedValue(x, y));
                    DataModel dataModel = new DataModel(x, y + unitStr);
                    dataList.add(dataModel);
                    total += y;
                }
                barChart.setData(data);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // The header row at index 0 holds the day's sum. For example, readings 3, 4 and 4
                // give 11.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_total),
                        total + unitStr));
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

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");
        Date date = new Date();
        int[] ymd = DateUtils.toYearMonthDay(date);
        // A month below 10 gets a leading zero, so 7 shows as 07; the year is printed as is.
        tvLeft.setText(ymd[0] + "-" + (ymd[1] < 10 ? "0" + ymd[1] : ymd[1]));
        tvLeft.setTypeface(typeface);

        String day = ymd[2] < 10 ? "0" + ymd[2] : "" + ymd[2];
        tvMiddle.setText(day);
        tvMiddle.setTypeface(typeface);
        tvRight.setText(DateUtils.formatDate(date, LocaleUtil.getWeekdayPattern(context)));

        // The day parameter uses the same date as the headers. The reply reaches handleResponse
        // only when the host activity is a BaseActivity, because fetch does nothing otherwise.
        String url = "/collar/" + deviceId + "/pet/" + petId + "/data?day=" + DateUtils.formatDate(date, "yyyy-MM-dd");
        fetch(url, CollarDayDataResponse.class);
    }


}
