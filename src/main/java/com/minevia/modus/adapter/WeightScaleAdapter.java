/*
 * Shows weight scales in a RecyclerView, one item_device row for each entry of the scale list
 * given to the constructor. Binding picks the icon and label from the scale's pid: a positive pid
 * uses the active icon and the nickname of the pet with that id. Tapping a row opens
 * WeightScaleActivity with the scale's id. The adapter reads the caller's lists directly rather
 * than copying them.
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
import com.minevia.modus.activity.WeightScaleActivity;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;

import java.util.List;

public class WeightScaleAdapter extends RecyclerView.Adapter {
    Context context;
    List<WeightScale> scales;
    /**
     * May be null; binding then treats every linked scale as having no matching pet.
     */
    List<Pet> pets;
    int normalIconRes;
    int activeIconRes;
    LayoutInflater inflater;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceHolder h = (DeviceHolder) holder;
        final WeightScale scale = scales.get(position);
        int pid = scale.getPid();
        int resId;
        String petName = context.getString(R.string.scale_no_relevance);
        // A pid of zero or below means no linked pet, so the row gets the normal icon and the
        // no-relevance string.
        if (pid <= 0) {
            resId = normalIconRes;
        } else {
            resId = activeIconRes;
            // Stays empty if pets is null or no pet has this id, so the label then shows "()".
            String nickname = "";
            if (pets != null) {
                for (Pet pet: pets) {
                    if (pet.getId() == pid) {
                        nickname = pet.getNickname();
                        break;
                    }
                }
            }
            // Caps the display length: a 14-character nickname becomes its first 10 characters
            // plus "...", 13 in total. The length counts UTF-16 units.
            if (nickname.length() > 10) {
                nickname = nickname.substring(0,10) + "...";
            }
            petName = nickname;
        }
        h.icon.setBackgroundResource(resId);
        h.typeName.setText(R.string.product_type_weight);
        h.relevance.setText("(" + petName + ")");

        // scale is final so the listener captures this row's own scale. The listener is replaced
        // on every bind, so a recycled view never opens the scale it showed before.
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, WeightScaleActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, and the stored context may not be one.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // WeightScaleActivity has to read the scale id under the key "data".
                mIntent.putExtra("data", scale.getId());
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DeviceHolder(inflater.inflate(R.layout.item_device, viewGroup, false));
    }

    public WeightScaleAdapter(Context context, List<WeightScale> weightscales, List<Pet> pets) {
        this.context = context;
        this.scales = weightscales;
        this.pets = pets;
        this.normalIconRes = R.drawable.icon_scale_weight_normal;
        this.activeIconRes = R.drawable.icon_scale_weight;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return scales.size();
    }

    /**
     * Looks the row's views up once when an item_device row is inflated, so binding does no
     * findViewById calls.
     */
    final class DeviceHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView typeName;
        TextView relevance;
        RelativeLayout container;

        public DeviceHolder(View view) {
            super(view);
            container = view.findViewById(R.id.device);
            icon = view.findViewById(R.id.iv_device);
            typeName = view.findViewById(R.id.tv_device_name);
            relevance = view.findViewById(R.id.tv_device_relevance);
        }
    }
}
