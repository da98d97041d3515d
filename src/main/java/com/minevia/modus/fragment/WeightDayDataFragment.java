/*
 * Shows a pet's weight readings for the current day from one scale. loadData fills the three
 * header labels from today's date and requests that day's records for deviceId and petId.
 * handleResponse then turns the readings into chart points and list rows, puts an average row at
 * the top, and switches between chart-plus-list and the no-data text. Both methods use the views,
 * ids, dataList and adapter that BaseScaleWeightDataFragment supplies.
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
import com.minevia.modus.util.LocaleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示体重数据的Fragment
 */
public class WeightDayDataFragment extends BaseScaleWeightDataFragment {
    @Override
    public final void loadData() {
        Typeface tf = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        int []ymd=DateUtils.toYearMonthDay(now);
        // Pads a single-digit month with a zero, so 3 becomes 03 while 11 stays 11; the left label
        // shows year and month together.
        String str =ymd[0]+"-"+(ymd[1]<10?"0"+ymd[1]:ymd[1]);
        tvLeft.setText(str);
        tvLeft.setTypeface(tf);

        str = (ymd[2]<10?"0"+ymd[2]:""+ymd[2]);
        tvMiddle.setText(str);
        tvMiddle.setTypeface(tf);

        tvRight.setText(DateUtils.formatDate(now, LocaleUtil.getDatePattern(context)));

        String dateString = DateUtils.formatDate(now, "yyyy-MM-dd");
        // The day query always uses the fixed yyyy-MM-dd form, whatever display pattern the locale
        // chose for the right label.
        String url = "/weightscale/" + deviceId + "/pet/" + petId + "/data?day=" + dateString;
        fetch(url, WeightDataResponse.class);
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof WeightDataResponse) {
            List<WeightData> beans = ((WeightDataResponse) response).getDatas();
            // A null or empty list takes the no-data branch. Responses of other types are ignored.
            if (beans != null && beans.size() > 0) {
                List<TaggedValue> taggedValues = new ArrayList<>();
                String unit = context.getResources().getString(R.string.weight_unit);
                float sum = 0;
                for (WeightData bean : beans) {
                    // Each reading is labelled by hour and minute, and the same label serves as
                    // chart tag and list row title.
                    String tag = DateUtils.formatDate(bean.getRecordTime(), "HH:mm");
                    float value = bean.getWeight();
                    taggedValues.add(new TaggedValue(tag, value));
                    DataModel dataModel = new DataModel(tag, value + unit);
                    dataList.add(dataModel);
                    sum += value;
                }
                lineChart.setData(taggedValues);
                lineChart.refresh();
                // The average is inserted at index 0 after the loop so it heads the list. Readings
                // 5.0 and 5.5 give a sum of 10.5, divided by 2 to make 5.25, which is then rounded
                // and given the unit suffix.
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
