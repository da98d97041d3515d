/*
 * Lists feeding scales, one row per scale, each showing the device name, an icon and the pet
 * linked to it in brackets. For each scale, onBindViewHolder looks up the scale's pid among the
 * supplied pets. It uses the linked icon and that pet's nickname when pid is above zero, and the
 * default icon with a "no relevance" string otherwise. Tapping a row opens FeedingScaleActivity
 * with the scale's id in the "data" extra.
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
import com.minevia.modus.activity.FeedingScaleActivity;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;

import java.util.List;

public class FeedingScaleAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Drawable for scales with no linked pet. linkedIcon replaces it whenever pid is above zero.
     */
    int defaultIcon;
    int linkedIcon;
    List<FeedingScale> scales;
    List<Pet> pets;

    public FeedingScaleAdapter(Context context, List<FeedingScale> scales, List<Pet> pets) {
        this.context = context;
        this.scales = scales;
        this.pets = pets;
        defaultIcon = R.drawable.icon_scale_feeding_normal;
        linkedIcon = R.drawable.icon_scale_feeding;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(inflater.inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        final FeedingScale scale = scales.get(position);
        int pid = scale.getPid();
        int icon = defaultIcon;
        String name = context.getString(R.string.scale_no_relevance);
        // A pid of zero or below means no pet is linked, so the default icon and the "no
        // relevance" text stay in place.
        if (pid > 0) {
            // Show the nickname of the pet linked to this scale
            name = "";
            // When pets is null or no pet has this id, the name stays empty and the row shows
            // "()".
            if (pets != null) {
                for (Pet pet : pets) {
                    if (pet.getId() == pid) {
                        name = pet.getNickname();
                        break;
                    }
                }
            }
            // Names longer than 10 characters are cut to their first 10 plus "...". For example,
            // "Bartholomew1" (12 characters) becomes "Bartholome...".
            if (name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
            icon = linkedIcon;
        }
        deviceHolder.deviceIcon.setBackgroundResource(icon);
        // Every row shows the same product-type label. Only the bracketed text and the icon differ
        // between scales.
        deviceHolder.nameText.setText(R.string.product_type_feeding);
        deviceHolder.relevanceText.setText("(" + name + ")");
        deviceHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedingScaleActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", scale.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scales.size();
    }

    final class DeviceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView deviceIcon;
        TextView nameText;
        TextView relevanceText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.device);
            deviceIcon = itemView.findViewById(R.id.iv_device);
            nameText = itemView.findViewById(R.id.tv_device_name);
            relevanceText = itemView.findViewById(R.id.tv_device_relevance);
        }
    }
}
