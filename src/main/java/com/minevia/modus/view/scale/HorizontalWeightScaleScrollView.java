/*
 * Item i stands for i tenths of a kg, so the 1001 items run from 0.0 to 100.0.
 */
package com.minevia.modus.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A weight ruler in kg from 0 to 100 in steps of 0.1, labelled at each whole kg; reports Floats.
 */
public class HorizontalWeightScaleScrollView extends BaseScaleView {

    public HorizontalWeightScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
        setItems(1001, 0);
    }

    public void setWeight(float weight) {
        // 12.34 rounds to item 123, which is 12.3 kg; weights outside the ruler clamp to its ends.
        moveTo(Math.round(weight * 10));
    }

    @Override
    Object valueAt(int index) {
        return index / 10f;
    }

    @Override
    void drawItem(Canvas canvas, int index, float x) {
        // Whole kilograms get a tick twice as long and a label.
        boolean whole = index % 10 == 0;
        drawTick(canvas, x, getHeight() / (whole ? 3f : 6f), whole ? String.valueOf(index / 10) : null, index == this.index);
    }
}
