/*
 * Shows the pet's collar counts for the current calendar year as a bar chart and a list. loadData
 * fills the header with the year number and a localized year label, then asks the server for all
 * collar records from the date DateUtils.getYearStart gives for now up to today. handleResponse
 * turns each record into one bar and one list row, both labeled month-day, and puts an average row
 * at the top of the list. A null or empty record list shows only the no-data text.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.data.response.CollarDataResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.util.FontUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollarYearDataFragment extends BaseScaleFeedingDataFragment {

    @Override
    public final void loadData() {
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        Date now = new Date();
        // Only index 0 of this array is used here, as the number in the middle of the header.
        int[] ymd = DateUtils.toYearMonthDay(now);

        tvMiddle.setTypeface(typeface);
        tvMiddle.setText(ymd[0] + "");
        tvRight.setText(getResources().getString(R.string.birthday_year));

        Date start = DateUtils.getYearStart(now);
        // Both ends of the range are formatted as yyyy-MM-dd, and only the first page is asked
        // for.
        String url = "/collar/" + deviceId + "/pet/" + petId + "/data/all?pageNum=1&begin="
                + DateUtils.formatDate(start, "yyyy-MM-dd")
                + "&end=" + DateUtils.formatDate(now, "yyyy-MM-dd");
        // The result comes back through handleResponse, which acts only on a CollarDataResponse.
        fetch(url, CollarDataResponse.class);
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof CollarDataResponse) {
            CollarDataResponse collarDataResponse = (CollarDataResponse) response;
            List<CollarData> collarDatas = collarDataResponse.getData();
            // A null list and an empty list both take the no-data branch below.
            if (collarDatas != null && collarDatas.size() > 0) {
                List<TaggedValue> fields = new ArrayList<>();
                String unit = context.getResources().getString(R.string.collar_unit);
                int total = 0;
                for (CollarData collarData : collarDatas) {
                    // Labels carry only month and day, so two records from the same day get the
                    // same label.
                    String date = DateUtils.formatDate(collarData.getRecordTime(), "MM-dd");
                    int num = collarData.getNum();
                    fields.add(new TaggedValue(date, num));
                    // The row value is the count with the unit string appended, for example 12
                    // followed by the unit.
                    DataModel dataModel = new DataModel(date, num + unit);
                    dataList.add(dataModel);
                    total += num;
                }
                barChart.setData(fields);
                barChart.setRadius(10);
                barChart.setShowYAxis(false);
                barChart.refresh();

                // The average uses integer division, so a total of 25 over 4 records shows 6, not
                // 6.25. It is inserted at index 0 after the loop so it heads the list and is not
                // part of the sum.
                dataList.add(0, new DataModel(getResources().getString(R.string.data_average),
                        total / collarDatas.size() + unit));
                // The adapter is pointed at the same list before being told to redraw.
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
