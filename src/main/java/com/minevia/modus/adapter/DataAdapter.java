/*
 * Shows key/value rows in a RecyclerView from the public items list, styling the first row
 * differently from the rest. Each bind applies the DIN typeface to both text views and chooses
 * text color and oval background by position.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.data.DataModel;
import com.minevia.modus.util.FontUtils;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {

    Context context;

    LayoutInflater inflater;
    /**
     * Public and read on every getItemCount call, so callers can change its contents and then
     * notify the adapter.
     */
    public List<DataModel> items;

    public DataAdapter(Context context, List<DataModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(inflater.inflate(R.layout.item_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataViewHolder vh = (DataViewHolder) holder;
        final DataModel dataModel =  items.get(position);

        // The typeface is requested from FontUtils on each bind, using the asset path.
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");

        vh.keyView.setTypeface(typeface);
        vh.keyView.setText(dataModel.getKey());
        vh.valueView.setTypeface(typeface);
        vh.valueView.setText(dataModel.getValue());

        //第一个字体蓝色
        if(position==0){
            vh.keyView.setTextColor(context.getResources().getColor(R.color.blue));
            vh.valueView.setTextColor(context.getResources().getColor(R.color.blue));
            vh.ovalView.setBackgroundResource(R.drawable.bg_data_oval);
        }else{
            // The else branch resets all three properties because holders are recycled; without
            // it, a holder once bound at position 0 would keep blue text and the blue oval at
            // other positions.
            vh.keyView.setTextColor(context.getResources().getColor(R.color.scale_view_text_color));
            vh.valueView.setTextColor(context.getResources().getColor(R.color.scale_view_text_color));
            vh.ovalView.setBackgroundResource(R.drawable.bg_data_oval_gray);
        }
    }

    final class DataViewHolder extends RecyclerView.ViewHolder{
        TextView keyView;
        TextView valueView;
        ImageView ovalView;

        public DataViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_value);
            ovalView = itemView.findViewById(R.id.iv_oval);
        }
    }
}
