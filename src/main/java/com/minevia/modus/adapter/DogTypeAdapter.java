/*
 * Shows a list of dog breeds in a RecyclerView, mixing letter heading rows with selectable breed
 * rows, and tells them apart by a row id of zero in getItemViewType. onCreateViewHolder inflates a
 * heading or breed layout for that view type, and onBindViewHolder fills it from the same list
 * position. Selection lives in selectedId and selectedHolder. Binding marks the row whose id
 * matches selectedId. A click moves the check mark and blue text from the remembered holder to the
 * clicked one, then informs the listener. findPositionByName and findPositionById return a row's
 * list index, or -1 when nothing matches.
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
import com.minevia.modus.data.PetTypeRow;
import com.minevia.modus.time.StringUtils;

import java.util.List;

public class DogTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * Id of the selected breed. Binding only marks ids above zero, so zero or a negative value
     * means nothing is shown as selected.
     */
    int selectedId;
    /**
     * Holder last drawn as selected, kept so that a click can clear its check mark and colour
     * without rebinding the list.
     */
    DogViewHolder selectedHolder;
    OnDogTypeClickListener listener;
    public List<PetTypeRow> dogTypes;

    public DogTypeAdapter(Context context, List<PetTypeRow> dogTypes, int selectedId, OnDogTypeClickListener listener) {
        this.context = context;
        this.dogTypes = dogTypes;
        this.selectedId = selectedId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the item-type constants minus one: 0 for headings and 1 for breeds, the
        // same values getItemViewType returns.
        if (viewType == DogTypeItemType.ITEM_TYPE_CHARACTER - 1) {
            return new IndexViewHolder(inflater.inflate(R.layout.item_dog_type_index, parent, false));
        } else if (viewType == DogTypeItemType.ITEM_TYPE_DOG - 1) {
            return new DogViewHolder(inflater.inflate(R.layout.item_dog_type_name, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PetTypeRow dogType = dogTypes.get(position);
        String name = dogType.getName();
        // A null or empty name is shown as an empty string, in both heading and breed rows.
        name = StringUtils.anyNullOrEmpty(name) ? "" : name;
        if (holder instanceof DogViewHolder) {
            final DogViewHolder dogHolder = (DogViewHolder) holder;
            // Head images are bundled as drawables named "dog<id>"
            String drawableName = "dog" + dogType.getId();
            // getIdentifier returns 0 when no drawable has that name. For example, id 12 looks up
            // "dog12".
            int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            dogHolder.headImage.setBackgroundResource(resId);
            dogHolder.nameText.setText(name);
            // Both branches set the divider's visibility because a recycled holder may still carry
            // the previous row's setting.
            if (dogType.isHideLine()) {
                dogHolder.lineView.setVisibility(View.GONE);
            } else {
                dogHolder.lineView.setVisibility(View.VISIBLE);
            }
            // The icon and text colour are set in both branches so that a recycled holder never
            // keeps another row's selected look.
            if ((selectedId > 0 && selectedId == dogType.getId())) {
                dogHolder.checkIcon.setVisibility(View.VISIBLE);
                dogHolder.nameText.setTextColor(context.getResources().getColor(R.color.blue));
                selectedHolder = dogHolder;
            } else {
                dogHolder.checkIcon.setVisibility(View.GONE);
                dogHolder.nameText.setTextColor(context.getResources().getColor(R.color.tv_item_dog_type_normal));
            }
            dogHolder.dogRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a click changes neither the selection nor the view.
                    if (listener != null) {
                        selectedId = dogType.getId();
                        listener.onSelected(dogType.getId());

                        dogHolder.checkIcon.setVisibility(View.VISIBLE);
                        dogHolder.nameText.setTextColor(context.getResources().getColor(R.color.blue));

                        // The old mark is cleared only when it belongs to a different holder, so
                        // clicking the selected row again leaves it checked.
                        if (selectedHolder != null && selectedHolder != dogHolder) {
                            selectedHolder.checkIcon.setVisibility(View.GONE);
                            selectedHolder.nameText.setTextColor(context.getResources().getColor(R.color.tv_item_dog_type_normal));
                        }
                        selectedHolder = dogHolder;
                    }
                }
            });
        } else if (holder instanceof IndexViewHolder) {
            ((IndexViewHolder) holder).indexText.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return dogTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An id of 0 marks an index (letter) row
        int type = dogTypes.get(position).getId();
        // For example, id 0 gives view type 0 (heading) and id 7 gives view type 1 (breed).
        return type == 0 ? DogTypeItemType.ITEM_TYPE_CHARACTER - 1 : DogTypeItemType.ITEM_TYPE_DOG - 1;
    }

    /**
     * Holds the item-type constants. values() returns a copy, so callers cannot change the shared
     * array.
     */
    public static final class DogTypeItemType {
        protected DogTypeItemType() {
        }

        public static final int ITEM_TYPE_CHARACTER = 1;
        public static final int ITEM_TYPE_DOG = 2;

        private static final int[] VALUES = new int[]{
                ITEM_TYPE_CHARACTER,
                ITEM_TYPE_DOG
        };

        public static int[] values() {
            return VALUES.clone();
        }
    }

    public interface OnDogTypeClickListener {
        public void onSelected(int id);
    }

    final class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;

        public IndexViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
        }
    }

    final class DogViewHolder extends RecyclerView.ViewHolder {
        View dogRow;
        ImageView lineView;
        ImageView headImage;
        TextView nameText;
        ImageView checkIcon;

        public DogViewHolder(View itemView) {
            super(itemView);
            dogRow = itemView.findViewById(R.id.dog);
            lineView = itemView.findViewById(R.id.iv_line);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Scans from the top, calling equals on each row's name, and returns the first matching index
     * or -1.
     */
    public final int findPositionByName(String name) {
        for (int i = 0, size = dogTypes.size(); i < size; i++) {
            if (dogTypes.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the top and returns the first row with this id, or -1. Heading rows have id 0, so
     * searching for 0 finds the first heading.
     */
    public final int findPositionById(int id) {
        for (int i = 0, size = dogTypes.size(); i < size; i++) {
            if (dogTypes.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
