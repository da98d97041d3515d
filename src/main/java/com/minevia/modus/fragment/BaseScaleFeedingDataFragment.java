/*
 * Shared base for the collar chart screens. The layout is fixed to fragment_scale_feeding_data.
 * Each new view gets an empty row list, shown through a DataAdapter in a vertical RecyclerView,
 * and reads the device and pet ids from the arguments. Subclasses append rows to dataList and fill
 * barChart when their response arrives.
 */
package com.minevia.modus.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DataAdapter;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.view.chart.BarChart1;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScaleFeedingDataFragment extends BaseFragment {

    @BindView(R.id.bc)
    BarChart1 barChart;

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    List<DataModel> dataList;
    DataAdapter adapter;

    int deviceId;
    int petId;

    @Override
    final int getLayoutId() {
        return R.layout.fragment_scale_feeding_data;
    }

    /**
     * Called from BaseFragment.onCreateView after ButterKnife binding, so recyclerView is already
     * set here; Bundle.getInt gives 0 for a missing "did" or "pid".
     */
    @Override
    final void onInit() {
        super.onInit();
        dataList = new ArrayList<>();
        adapter = new DataAdapter(getActivity(), dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        deviceId = getArguments().getInt("did");
        petId = getArguments().getInt("pid");
    }


}
