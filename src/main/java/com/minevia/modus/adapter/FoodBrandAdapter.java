/*
 * Shows food brands in a RecyclerView, mixing letter heading rows (id 0) with selectable brand
 * rows that carry a logo loaded from a URL. onCreateViewHolder picks the heading or brand layout
 * by view type, and onBindViewHolder fills it from the brand at that position. selectedId and
 * selectedHolder hold the selection. Binding shows the check icon on the brand whose id matches
 * selectedId. A click moves the check icon from the remembered holder to the clicked one and
 * passes the brand id to the listener. Unlike the breed list, selection changes only the check
 * icon, not the text colour.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.data.FoodBrandRow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FoodBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * Id of the selected brand. Only values above zero mark a row as selected.
     */
    int selectedId;
    /**
     * Holder last shown as selected, so a click can hide its check icon directly.
     */
    BrandViewHolder selectedHolder;
    OnFoodBrandClickListener listener;
    public List<FoodBrandRow> brands;

    public FoodBrandAdapter(Context context, List<FoodBrandRow> brands, int selectedId, OnFoodBrandClickListener listener) {
        this.context = context;
        this.brands = brands;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the constants minus one: 0 for headings, 1 for brands. Both layouts are
        // shared with the breed list.
        if (viewType == FoodBrandItemType.ITEM_TYPE_CHARACTER - 1) {
            return new BrandIndexViewHolder(inflater.inflate(R.layout.item_dog_type_index, parent, false));
        } else if (viewType == FoodBrandItemType.ITEM_TYPE_BRAND - 1) {
            return new BrandViewHolder(inflater.inflate(R.layout.item_dog_type_name, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FoodBrandRow brand = brands.get(position);
        String name = brand.getBrand();
        if (holder instanceof BrandViewHolder) {
            final BrandViewHolder brandHolder = (BrandViewHolder) holder;
            // Logos load asynchronously through the Universal Image Loader singleton, which has to
            // be initialised before any row binds.
            String url = brand.getImgUrl();
            ImageView head = brandHolder.headImage;
            ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(url, head);
            brandHolder.nameText.setText(name);
            // Both branches set the divider's visibility because a recycled holder may still show
            // the previous row's setting.
            if (brand.isHideLine()) {
                brandHolder.lineView.setVisibility(View.GONE);
            } else {
                brandHolder.lineView.setVisibility(View.VISIBLE);
            }
            // Selection is shown by the check icon alone. The text colour stays the same for every
            // row.
            if ((selectedId > 0 && selectedId == brand.getId())) {
                selectedHolder = brandHolder;
                brandHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                brandHolder.checkIcon.setVisibility(View.GONE);
            }
            brandHolder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a click changes neither the selection nor the icons.
                    if (listener != null) {
                        selectedId = brand.getId();
                        listener.onSelected(brand.getId());
                        brandHolder.checkIcon.setVisibility(View.VISIBLE);
                        // The old icon is hidden only when it belongs to a different holder, so
                        // clicking the selected brand again keeps it checked.
                        if (selectedHolder != null && selectedHolder != brandHolder) {
                            selectedHolder.checkIcon.setVisibility(View.GONE);
                        }
                        selectedHolder = brandHolder;
                    }
                }
            });
        } else if (holder instanceof BrandIndexViewHolder) {
            ((BrandIndexViewHolder) holder).indexText.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 marks an index (letter) row
        int type = brands.get(position).getId();
        // For example, id 0 gives view type 0 (heading) and id 5 gives view type 1 (brand).
        return type == 0 ? FoodBrandItemType.ITEM_TYPE_CHARACTER - 1 : FoodBrandItemType.ITEM_TYPE_BRAND - 1;
    }

    /**
     * Holds the item-type constants. values() hands out a copy so that the shared array cannot be
     * changed.
     */
    public static final class FoodBrandItemType {
        protected FoodBrandItemType() {
        }

        public static final int ITEM_TYPE_CHARACTER = 1;
        public static final int ITEM_TYPE_BRAND = 2;

        private static final int[] VALUES = new int[]{
                ITEM_TYPE_CHARACTER,
                ITEM_TYPE_BRAND
        };

        public static int[] values() {
            return VALUES.clone();
        }
    }

    public interface OnFoodBrandClickListener {
        public void onSelected(int id);
    }

    final class BrandIndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public BrandIndexViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
        }
    }

    final class BrandViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        ImageView lineView;
        ImageView headImage;
        TextView nameText;
        ImageView checkIcon;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The brand row reuses the breed row layout, so its view ids come from
            // item_dog_type_name.
            rowView = itemView.findViewById(R.id.dog);
            lineView = itemView.findViewById(R.id.iv_line);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

}
