/*
 * Shows a pet's weight readings from the start of the current year up to today. loadData puts the
 * year in the middle header label and a year caption on the right, then requests the first page of
 * records for that range. handleResponse tags each reading by month and day, charts the values and
 * lists them under an average row. When nothing is returned, it shows the no-data text instead.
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
public class WeightYearDataFragment extends BaseScaleWeightDataFragment {
    @Override
    public final void loadData() {
        Typeface tf = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int[] ymd = DateUtils.toYearMonthDay(now);
        String str = ymd[0] + "";

        // Only the middle and right labels are set here; the left label keeps whatever text it
        // already had.
        tvMiddle.setTypeface(tf);
        tvMiddle.setText(str);
        tvRight.setText(getResources().getString(R.string.birthday_year));

        Date yearStart = DateUtils.getYearStart(now);
        String beginDateString = DateUtils.formatDate(yearStart, "yyyy-MM-dd");
        String endDateString = DateUtils.formatDate(now, "yyyy-MM-dd");
        // begin is the year's start from DateUtils.getYearStart and end is today, both formatted
        // yyyy-MM-dd; only page 1 is requested.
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
                    // MM-dd tags keep readings on different days apart across the year, but two
                    // readings on the same day share a label.
                    String tag = DateUtils.formatDate(bean.getRecordTime(), "MM-dd");
                    float value = bean.getWeight();
                    taggedValues.add(new TaggedValue(tag, value));
                    DataModel dataModel = new DataModel(tag, value + unit);
                    dataList.add(dataModel);
                    sum += value;
                }
                lineChart.setData(taggedValues);
                lineChart.refresh();
                // The average of all readings is placed first in the list: 6.0 and 7.0 give 6.5,
                // rounded to two decimals and followed by the unit.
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
