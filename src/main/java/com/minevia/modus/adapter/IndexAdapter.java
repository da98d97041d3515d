/*
 * Shows a column of index letters. Tapping a letter passes the text shown on that row to the
 * listener set through setOnCharacterClickListener. The click handler is attached once per holder
 * in its constructor and reads the TextView's current text. The reported letter therefore stays
 * correct after the holder is rebound to another position.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.time.StringUtils;

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    OnCharacterClickListener listener;
    public List<String> letters;

    public IndexAdapter(Context context, List<String> letters) {
        this.context = context;
        this.letters = letters;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LetterViewHolder(inflater.inflate(R.layout.item_index, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LetterViewHolder letterHolder = (LetterViewHolder) holder;
        String letter = letters.get(position);
        // A null or empty entry is shown as an empty string, so tapping that row reports "".
        letter = StringUtils.anyNullOrEmpty(letter) ? "" : letter;
        letterHolder.letterText.setText(letter);
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    final class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letterText;

        public LetterViewHolder(View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tv_index);
            letterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the displayed text at click time, so no position lookup is needed.
                        listener.onCharacterClick(letterText.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * The listener may be set after construction. Clicks made before then are ignored.
     */
    public void setOnCharacterClickListener(OnCharacterClickListener listener) {
        this.listener = listener;
    }

    public interface OnCharacterClickListener {
        public void onCharacterClick(String character);
    }
}
