/*
 * Lists collars in a RecyclerView, showing for each one the name of its linked pet and opening
 * CollarActivity for the tapped collar. Each row is bound from collars by position, and the pet is
 * found by matching the collar's pid against the ids in pets.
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
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.Pet;

import java.util.List;

public class CollarAdapter extends RecyclerView.Adapter {

    Context context;

    LayoutInflater inflater;
    /**
     * Held by reference; getItemCount reads collars directly, so callers must notify the adapter
     * after changing it.
     */
    List<Collar> collars;
    /**
     * May be null; linked collars then show an empty pet name.
     */
    List<Pet> pets;

    public CollarAdapter(Context context, List<Collar> collars,List<Pet> pets) {
        this.context = context;
        this.collars = collars;
        this.pets = pets;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollarViewHolder(inflater.inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollarViewHolder vh = (CollarViewHolder) holder;
        final Collar collar = collars.get(position);
        int pid = collar.getPid();
        // These defaults apply to unlinked collars (pid 0 or below): the no-relevance text and the
        // plain collar icon.
        String petNickname = context.getString(R.string.scale_no_relevance);
        int imgId = R.drawable.icon_collar;
        if (pid > 0) {
            // A linked collar whose pid matches no pet shows empty parentheses rather than the
            // no-relevance text.
            petNickname = "";
            if(pets!=null) {
                for (Pet p : pets) {
                    if (p.getId()==pid) {
                        petNickname = p.getNickname();
                        break;
                    }
                }
            }
            // Names longer than 10 characters are cut to 10 plus "...", so a 12-character name
            // shows its first 10 characters followed by "...".
            if(petNickname.length()>10){
                petNickname = petNickname.substring(0,10)+"...";
            }
            imgId = R.drawable.icon_collar_pressed;
        }
        vh.icon.setBackgroundResource(imgId);
        vh.nameView.setText(R.string.navigate_collar);
        vh.relevanceView.setText("("+petNickname+")");
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CollarActivity.class);
                // The flag lets the start succeed even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data",collar.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return collars.size();
    }

    final class CollarViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView icon;
        TextView nameView;
        TextView relevanceView;

        public CollarViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.device);
            icon = itemView.findViewById(R.id.iv_device);
            nameView = itemView.findViewById(R.id.tv_device_name);
            relevanceView = itemView.findViewById(R.id.tv_device_relevance);
        }
    }
}
