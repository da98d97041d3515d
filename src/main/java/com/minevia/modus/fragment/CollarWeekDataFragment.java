/*
 * Shows the current week's collar readings for a device and pet. loadData runs once per view
 * through BaseFragment; it shows the year, today's weekday and the zero-padded month-day in the
 * header and requests records from the week start to today. handleResponse makes each record a bar
 * and a row labelled with its weekday in the locale's pattern, then puts an average row first.
 * With no records, only the no-data label stays visible.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.response.CollarDataResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.util.LocaleUtil;
import com.minevia.modus.time.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollarWeekDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    final void handleResponse(Response response) {
        if (response instanceof CollarDataResponse) {
            CollarDataResponse dataResponse = (CollarDataResponse) response;
            List<CollarData> collarDatas = dataResponse.getData();
            if (collarDatas != null && collarDatas.size() > 0) {
                List<TaggedValue> data = new ArrayList<>();
                String unitStr = context.getResources().getString(R.string.collar_unit);
                int total = 0;
                for (CollarData collarData : collarDatas) {
                    // The weekday pattern comes from LocaleUtil for the current context, so the
                    // labels match the header's format.
                    String x = DateUtils.formatDate(collarData.getRecordTime(), LocaleUtil.getWeekdayPattern(context));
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

                // This is an integer average over a non-empty list, so a total of 10 across 3 days
                // shows 3.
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

        tvMiddle.setText(DateUtils.formatDate(date, LocaleUtil.getWeekdayPattern(context)));
        // Set to 17sp here. This overrides the layout size only for this screen, since each
        // fragment inflates its own view.
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        String month = ymd[1] < 10 ? "0" + ymd[1] : "" + ymd[1];
        String day = ymd[2] < 10 ? "0" + ymd[2] : "" + ymd[2];

        tvRight.setTypeface(typeface);
        // Month and day each get a leading zero below 10, so 4 and 9 give 04-09.
        tvRight.setText(month + "-" + day);

        Date weekStart = DateUtils.getWeekStart(date);
        // pageNum is fixed at 1, so only the first page of the week's range is requested.
        String url = "/collar/" + deviceId + "/pet/" + petId +
                "/data/all?pageNum=1&begin="
                + DateUtils.formatDate(weekStart, "yyyy-MM-dd")
                + "&end=" + DateUtils.formatDate(date, "yyyy-MM-dd");
        fetch(url, CollarDataResponse.class);
    }


}
