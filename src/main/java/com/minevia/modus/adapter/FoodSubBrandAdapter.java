/*
 * Lists the products under one food brand, with letter heading rows (id 0) mixed in among the
 * product rows. Every product row shows the same brandName as its title and its own name as the
 * subtitle. A heading row shows its name as the letter. Clicking a product row passes its id to
 * the listener. The adapter keeps no selection state, so rows look the same before and after a
 * click.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.data.FoodSubBrandRow;

import java.util.List;

public class FoodSubBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * Title shared by every product row, supplied once by the caller rather than read from each
     * row.
     */
    String brandName;
    OnFoodSubBrandClickListener listener;
    public List<FoodSubBrandRow> subBrands;

    public FoodSubBrandAdapter(Context context, List<FoodSubBrandRow> subBrands, String brandName, OnFoodSubBrandClickListener listener) {
        this.context = context;
        this.subBrands = subBrands;
        this.brandName = brandName;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the constants minus one: 0 for headings, which reuse the breed list's
        // index layout, and 1 for products, which use item_food_sub_brand.
        if (viewType == FoodSubBrandItemType.ITEM_TYPE_CHARACTER - 1) {
            return new SubBrandIndexViewHolder(inflater.inflate(R.layout.item_dog_type_index, parent, false));
        } else if (viewType == FoodSubBrandItemType.ITEM_TYPE_FOOD - 1) {
            return new SubBrandViewHolder(inflater.inflate(R.layout.item_food_sub_brand, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FoodSubBrandRow subBrand = subBrands.get(position);
        // For heading rows the name is the letter to show. For product rows it becomes the
        // subtitle.
        String name = subBrand.getName();
        if (holder instanceof SubBrandViewHolder) {
            final SubBrandViewHolder subBrandHolder = (SubBrandViewHolder) holder;
            subBrandHolder.titleText.setText(brandName);
            subBrandHolder.subtitleText.setText(name);
            subBrandHolder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks on product rows do nothing.
                    if (listener != null) {
                        listener.onSelected(subBrand.getId());
                    }
                }
            });
        } else if (holder instanceof SubBrandIndexViewHolder) {
            ((SubBrandIndexViewHolder) holder).indexText.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return subBrands.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 marks an index (letter) row
        int type = subBrands.get(position).getId();
        // For example, id 0 gives view type 0 (heading) and id 3 gives view type 1 (product).
        return type == 0 ? FoodSubBrandItemType.ITEM_TYPE_CHARACTER - 1 : FoodSubBrandItemType.ITEM_TYPE_FOOD - 1;
    }

    /**
     * Holds the item-type constants. values() returns a copy so that the shared array stays
     * unchanged.
     */
    public static final class FoodSubBrandItemType {
        protected FoodSubBrandItemType() {
        }

        public static final int ITEM_TYPE_CHARACTER = 1;
        public static final int ITEM_TYPE_FOOD = 2;

        private static final int[] VALUES = new int[]{
                ITEM_TYPE_CHARACTER,
                ITEM_TYPE_FOOD
        };

        public static int[] values() {
            return VALUES.clone();
        }
    }

    public interface OnFoodSubBrandClickListener {
        public void onSelected(int id);
    }

    final class SubBrandIndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public SubBrandIndexViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
        }
    }

    final class SubBrandViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView titleText;
        TextView subtitleText;

        public SubBrandViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.food);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_sub_title);
        }
    }

}
