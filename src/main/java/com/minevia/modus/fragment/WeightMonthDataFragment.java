/*
 * Shows a pet's weight readings from the first day of the current month up to today. loadData puts
 * the year and the padded month in the header and requests the first page of records for that
 * range. handleResponse labels each reading by its day of month, charts the values and lists them
 * under an average row. When nothing comes back, it shows the no-data text instead.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.WeightData;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.WeightDataResponse;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.time.NumberUtils;
import com.minevia.modus.util.FontUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示体重数据的Fragment
 */
public class WeightMonthDataFragment extends BaseScaleWeightDataFragment {
    @Override
    public final void loadData() {
        Typeface tf = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int[] ymd = DateUtils.toYearMonthDay(now);
        String str = ymd[0] + "";
        tvLeft.setText(str);
        tvLeft.setTypeface(tf);

        // Zero-pads the month, so a value of 4 reads 04.
        str = (ymd[1] < 10 ? "0" + ymd[1] : ymd[1] + "");
        tvMiddle.setTypeface(tf);
        tvMiddle.setText(str);
        tvRight.setText(getResources().getString(R.string.birthday_month));

        Date monthStart = DateUtils.getMonthStart(now);
        String beginDateString = DateUtils.formatDate(monthStart, "yyyy-MM-dd");
        String endDateString = DateUtils.formatDate(now, "yyyy-MM-dd");
        // Asks only for pageNum=1. The range runs from the month's start, taken from
        // DateUtils.getMonthStart, to today, both sent as yyyy-MM-dd.
        String url = "/weightscale/" + deviceId + "/pet/" + petId + "/data/all?pageNum=1" + "&begin=" + beginDateString + "&end=" + endDateString;
        fetch(url, WeightDataResponse.class);
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof WeightDataResponse) {
            List<WeightData> beans = ((WeightDataResponse) response).getDatas();
            if (beans != null && beans.size() > 0) {
                List<TaggedValue> taggedValues = new ArrayList<>();
                String unit = context.getResources().getString(R.string.weight_unit);
                float sum = 0;
                for (WeightData bean : beans) {
                    // Tags hold only the two-digit day, so two readings on the same day share a
                    // chart label.
                    String tag = DateUtils.formatDate(bean.getRecordTime(), "dd");
                    float value = bean.getWeight();
                    taggedValues.add(new TaggedValue(tag, value));
                    DataModel dataModel = new DataModel(tag, value + unit);
                    dataList.add(dataModel);
                    sum += value;
                }
                lineChart.setData(taggedValues);
                lineChart.refresh();
                // The average covers every returned reading: three readings summing to 15.0 give
                // 5.0, rounded to two decimals before the unit is appended.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average), (NumberUtils.roundTwoDecimals(sum / beans.size()) + unit)));
                adapter.items = dataList;
                adapter.notifyDataSetChanged();
                tvNoData.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
