/*
 * Lists devices of several kinds in a RecyclerView and sends a tap to the detail screen for that
 * device's kind. The kind is the DeviceInfo type, a string resource id that is also the row's
 * label. The click handler compares it with three resource ids to choose WeightScaleActivity,
 * FeedingScaleActivity or CollarActivity, and passes the device id as "data".
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.activity.CollarActivity;
import com.minevia.modus.activity.FeedingScaleActivity;
import com.minevia.modus.activity.WeightScaleActivity;
import com.minevia.modus.data.DeviceInfo;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    Context context;

    LayoutInflater inflater;
    List<DeviceInfo> devices;

    public DeviceAdapter(Context context, List<DeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(inflater.inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder vh = (DeviceViewHolder) holder;
        final DeviceInfo info = devices.get(position);
        vh.icon.setBackgroundResource(info.getImg());
        // getType returns a string resource id, so setText shows the localized label for that id.
        vh.nameView.setText(info.getType());
        //点击事件处理
        final int type = info.getType();
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> targetClz = null;
                if(type==R.string.product_type_weight){
                    targetClz = WeightScaleActivity.class;
                }else if(type==R.string.product_type_feeding){
                    targetClz = FeedingScaleActivity.class;
                }else if(type==R.string.navigate_collar){
                    targetClz = CollarActivity.class;
                }
                // A type that matches none of the three resource ids leaves targetClz null, and
                // the tap does nothing.
                if(targetClz!=null) {
                    Intent intent = new Intent(context, targetClz);
                    // The flag lets the start succeed even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // WeightScaleActivity reads this id from the "data" extra in initOther.
                    intent.putExtra("data",info.getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    final class DeviceViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView icon;
        TextView nameView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.device);
            icon = itemView.findViewById(R.id.iv_device);
            nameView = itemView.findViewById(R.id.tv_device_name);
        }
    }
}
