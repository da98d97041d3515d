/*
 * Shows a pet's weight readings from the start of the current week up to today. loadData writes
 * the year, today's date in the locale pattern and the padded month-day into the three header
 * labels, then asks for the first page of records in that range. handleResponse charts each
 * reading and lists it under an average row. When the list is null or empty, it falls back to the
 * no-data text.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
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
import com.minevia.modus.util.LocaleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示体重数据的Fragment
 */
public class WeightWeekDataFragment extends BaseScaleWeightDataFragment {
    @Override
    public final void loadData() {
        Typeface tf = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int []ymd=DateUtils.toYearMonthDay(now);
        String str =ymd[0]+"";
        tvLeft.setText(str);
        tvLeft.setTypeface(tf);

        str = DateUtils.formatDate(now, LocaleUtil.getDatePattern(context));
        tvMiddle.setText(str);
        // Unlike the day, month and year views, the middle label here holds a whole formatted
        // date, and its text size is set to 17sp.
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

        // Builds MM-dd with both parts zero-padded, so month 7 and day 5 give 07-05.
        str = (ymd[1]<10?"0"+ymd[1]:""+ymd[1])+"-"+(ymd[2]<10?"0"+ymd[2]:""+ymd[2]);

        tvRight.setTypeface(tf);
        tvRight.setText(str);

        // The range starts wherever DateUtils.getWeekStart puts the week start and ends today,
        // both sent as yyyy-MM-dd with only page 1 requested.
        Date weekStart =  DateUtils.getWeekStart(now);
        String beginDateString = DateUtils.formatDate(weekStart, "yyyy-MM-dd");
        String endDateString = DateUtils.formatDate(now, "yyyy-MM-dd");
        String url = "/weightscale/" + deviceId + "/pet/" + petId + "/data/all?pageNum=1" + "&begin="+beginDateString+"&end="+endDateString;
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
                    // Readings are tagged with the locale date pattern, so several readings on one
                    // day share a tag.
                    String tag = DateUtils.formatDate(bean.getRecordTime(), LocaleUtil.getDatePattern(context));
                    float value = bean.getWeight();
                    taggedValues.add(new TaggedValue(tag, value));
                    DataModel dataModel = new DataModel(tag, value + unit);
                    dataList.add(dataModel);
                    sum += value;
                }
                lineChart.setData(taggedValues);
                lineChart.refresh();
                // The average row goes at index 0. Readings 4.2, 4.4 and 4.6 sum to about 13.2 and
                // average about 4.4, which is then rounded to two decimals and given the unit.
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
