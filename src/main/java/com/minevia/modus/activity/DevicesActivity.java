/*
 * Lists the user's weight scales, feeding scales and collars. Each onResume clears the list and
 * walks a fixed chain: weight scales, then feeding scales, then collars. Each step reads local
 * storage, and when nothing is stored it fetches over HTTP, with handleResponse resuming the chain
 * at the next step. Only addCollars, the last step, shows the list or the empty message, so the
 * screen updates only when the chain reaches its end. The add button opens DeviceAddActivity.
 */
package com.minevia.modus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DeviceAdapter;
import com.minevia.modus.adapter.DividerItemDecoration;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.DeviceInfo;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.BindFeedingScaleResponse;
import com.minevia.modus.data.response.BindWeightScaleResponse;
import com.minevia.modus.data.response.CollarResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.time.ActivityStarter;

import java.util.ArrayList;
import java.util.List;

//管理设备列表
public class DevicesActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    //列表适配器
    DeviceAdapter adapter;
    //设备列表
    List<DeviceInfo> devices;

    @Override
    public void setView() {
        setContentView(R.layout.activity_list);
        // The list is created once here and reused; onResume clears it, so it must exist before
        // the first resume.
        devices = new ArrayList<>();
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.devices_list);
        //增加设备按钮
        rightBtn.setBackgroundResource(R.drawable.click_add);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(view -> {
            ActivityStarter.startActivity(DeviceAddActivity.class);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询已有设备
        devices.clear();
        // This is step one of the chain; when a request is sent here, the remaining steps continue
        // from handleResponse.
        List<WeightScale> weightScales = dataTool.findAllSorted(WeightScale.class);
        if (weightScales.size() == 0) {
            //请求体重称
            doHttpTask("/weightscale/bind/all", "GET", false, null, BindWeightScaleResponse.class);
        } else {
            addWeightScales(weightScales);
        }
    }

    @Override
    public void handleResponse(Response response) {
        // Each response type continues the chain at the step after it; for example, arriving
        // weight scales lead on to the feeding scale lookup.
        if (response instanceof BindWeightScaleResponse) {
            //体重称
            List<WeightScale> scales = ((BindWeightScaleResponse) response).getScales();
            //增加体重称
            addWeightScales(scales);
        } else if (response instanceof BindFeedingScaleResponse) {
            //喂食称
            List<FeedingScale> scales = ((BindFeedingScaleResponse) response).getScales();
            //增加喂食称
            addFeedingScales(scales);
        } else if (response instanceof CollarResponse) {
            //项圈
            List<Collar> collars = ((CollarResponse) response).getData();
            //增加项圈
            addCollars(collars);
        }
    }

    //添加体重称
    private void addWeightScales(List<WeightScale> weightScales) {
        // A null or empty list adds nothing but still moves on to feeding scales, so an empty
        // server answer does not stop the chain.
        if (weightScales != null && weightScales.size() > 0) {
            for (WeightScale weightScale : weightScales) {
                DeviceInfo deviceInfo = new DeviceInfo(weightScale.getId(), R.string.product_type_weight, R.drawable.icon_scale_weight);
                devices.add(deviceInfo);
            }
        }
        List<FeedingScale> feedingScales = dataTool.findAllSorted(FeedingScale.class);
        // Example: two stored weight scales and no stored feeding scales add two rows and then
        // request feeding scales; those rows are not shown until the collar step finishes.
        if (feedingScales.size() == 0) {
            doHttpTask("/feedingscale/bind/all", "GET", false, null, BindFeedingScaleResponse.class);
        } else {
            addFeedingScales(feedingScales);
        }
    }

    //添加喂食称
    private void addFeedingScales(List<FeedingScale> scales) {
        if (scales != null && scales.size() > 0) {
            for (FeedingScale scale : scales) {
                DeviceInfo deviceInfo = new DeviceInfo(scale.getId(), R.string.product_type_feeding, R.drawable.icon_scale_feeding);
                devices.add(deviceInfo);
            }
        }
        //项圈
        List<Collar> collars = dataTool.findAllSorted(Collar.class);
        if (collars.size() == 0) {
            doHttpTask("/collar/bind/all", "GET", false, null, CollarResponse.class);
        } else {
            addCollars(collars);
        }
    }

    //添加项圈
    private void addCollars(List<Collar> collars) {
        if (collars != null && collars.size() > 0) {
            for (Collar collar : collars) {
                DeviceInfo deviceInfo = new DeviceInfo(collar.getId(), R.string.navigate_collar, R.drawable.icon_collar_pressed);
                devices.add(deviceInfo);
            }
        }
        // This point is reached only at the end of the chain, so the count is final; zero devices
        // show the no-data text instead of the list.
        if (devices.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // A new adapter is built over the same list on every pass through the chain.
            adapter = new DeviceAdapter(getApplicationContext(), devices);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
            // The divider is added only when none exists, so repeated resumes don't stack
            // dividers.
            if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new DividerItemDecoration(this));
            adapter.notifyDataSetChanged();
        }
    }
}
