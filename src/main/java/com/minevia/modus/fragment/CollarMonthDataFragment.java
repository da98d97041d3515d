/*
 * Shows the current month's collar readings for a device and pet. loadData runs once per view
 * through BaseFragment; it puts the year, the zero-padded month and a month label in the header
 * and requests records from the month start to today. handleResponse makes each record a bar and a
 * row labelled by its day of month, then puts an average row first. With no records, only the
 * no-data label stays visible.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.response.CollarDataResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.time.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollarMonthDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    final void handleResponse(Response response) {
        if (response instanceof CollarDataResponse) {
            CollarDataResponse dataResponse = (CollarDataResponse) response;
            List<CollarData> collarDatas = dataResponse.getData();
            if (collarDatas != null && collarDatas.size() > 0) {
                List<TaggedValue> data = new ArrayList<>();
                String unitStr = context.getResources().getString(R.string.collar_unit);
                int total = 0;
                // Bars and rows follow only the records returned; days without a record get no
                // entry.
                for (CollarData collarData : collarDatas) {
                    String x = DateUtils.formatDate(collarData.getRecordTime(), "dd");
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

                // The average is integer division over the record count, which is above zero in
                // this branch, so a total of 25 over 4 records shows 6.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average),
                        total / collarDatas.size() + unitStr));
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
        tvLeft.setText(ymd[0] + "");
        tvLeft.setTypeface(typeface);

        // A month below 10 gets a leading zero, so 3 reads 03.
        String month = ymd[1] < 10 ? "0" + ymd[1] : "" + ymd[1];
        tvMiddle.setTypeface(typeface);
        tvMiddle.setText(month);
        tvRight.setText(getResources().getString(R.string.birthday_month));

        // The range runs from the month start to today's date, and pageNum is fixed at 1, so only
        // the first page is ever requested.
        Date monthStart = DateUtils.getMonthStart(date);
        String url = "/collar/" + deviceId + "/pet/" + petId +
                "/data/all?pageNum=1&begin="
                + DateUtils.formatDate(monthStart, "yyyy-MM-dd")
                + "&end=" + DateUtils.formatDate(date, "yyyy-MM-dd");
        fetch(url, CollarDataResponse.class);
    }


}
