/*
 * Lists the user's pets with avatar, nickname and breed name, and shows a check icon on the pet
 * whose id equals selectedId. The breed text comes from BreedList, using Chinese or other names
 * depending on the context's locale. A click reports the row's current adapter position, not the
 * pet id, to the listener. The adapter never moves the check icon itself, so the mark changes only
 * when rows are bound again.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.breed.BreedList;
import com.minevia.modus.data.Pet;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.LocaleUtil;

import java.util.List;

public class PetAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Id of the pet to show as checked. It is compared with every pet's id, so a value that
     * matches no pet leaves every row unchecked.
     */
    int selectedId;
    OnPetClickListener listener;
    public List<Pet> pets;

    public PetAdapter(Context context, List<Pet> pets, int selectedId, OnPetClickListener listener) {
        this.context = context;
        this.pets = pets;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PetViewHolder(inflater.inflate(R.layout.item_pet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PetViewHolder petHolder = (PetViewHolder) holder;
        // Reads the holder's adapter position rather than the position argument. During binding
        // the two normally agree.
        Pet pet = pets.get(petHolder.getAdapterPosition());
        String headUrl = pet.getHeadImgUrl();
        // TextUtils.isEmpty treats null and "" alike, so pets without an avatar URL get the
        // placeholder.
        if (TextUtils.isEmpty(headUrl)) {
            ImageUtils.displayPlaceholder(petHolder.headImage);
        } else {
            ImageUtils.displayImage(petHolder.headImage, headUrl);
        }
        String nickname = pet.getNickname();
        petHolder.nicknameText.setText(nickname);
        petHolder.varietyText.setText(BreedList.getBreedName(pet.getVariety(), LocaleUtil.isChineseLocale(context)));
        // Both branches set the icon so that a recycled holder does not keep another pet's check
        // mark.
        if (pet.getId() == selectedId) {
            petHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            petHolder.checkIcon.setVisibility(View.GONE);
        }
        petHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it reflects inserts or removals since
                    // binding. It is RecyclerView.NO_POSITION (-1) when the row is no longer in
                    // the adapter.
                    listener.onPetSelected(petHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    final class PetViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView headImage;
        TextView nicknameText;
        TextView varietyText;
        ImageView checkIcon;

        public PetViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            headImage = itemView.findViewById(R.id.iv_head);
            nicknameText = itemView.findViewById(R.id.tv_content);
            varietyText = itemView.findViewById(R.id.tv_pet_type);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnPetClickListener {
        public void onPetSelected(int position);
    }
}
