/*
 * Two items 100dp apart; setOptions sets their labels and reported values together.
 */
package com.minevia.modus.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A choice between two labelled values; reports the chosen value as an Integer.
 */
public class TwoPhaseTextScaleView extends BaseScaleView {
    String[] labels = {"", ""};
    /**
     * Until setOptions runs, both values are 0 and both labels empty.
     */
    int[] values = new int[2];

    public TwoPhaseTextScaleView(Context context, AttributeSet attrs) {
        super(context, attrs, 100);
        setItems(2, 0);
    }

    /** current picks label2 when it equals value2, label1 otherwise. */
    public void setOptions(String label1, String label2, int current, int value1, int value2) {
        labels = new String[]{label1, label2};
        values = new int[]{value1, value2};
        // current 2 with values 1 and 2 chooses item 1; when both values are equal and match
        // current, item 1 wins.
        setItems(2, current == value2 ? 1 : 0);
    }

    @Override
    Object valueAt(int index) {
        return values[index];
    }

    @Override
    void drawItem(Canvas canvas, int index, float x) {
        drawTick(canvas, x, getHeight() / 3f, labels[index], index == this.index);
    }
}
