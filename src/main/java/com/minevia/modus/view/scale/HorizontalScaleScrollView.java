/*
 * Keeps only min: item i stands for min + i, and the base does the scrolling and clamping.
 */
package com.minevia.modus.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * An integer ruler from min to max, one tick and label per value; reports Integers.
 */
public class HorizontalScaleScrollView extends BaseScaleView {
    int min;

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 40);
    }

    public void setRange(int max, int min, int value) {
        this.min = min;
        // Arguments run max, min, value: max 200, min 100 and value 150 give 101 items with item
        // 50 chosen.
        setItems(max - min + 1, value - min);
    }

    public void setMaxAndValue(int max, int value) {
        // Keeps the current min, which is 0 until setRange is called.
        setRange(max, min, value);
    }

    public void setCurrentValue(int value) {
        moveTo(value - min);
    }

    @Override
    Object valueAt(int index) {
        return min + index;
    }

    @Override
    void drawItem(Canvas canvas, int index, float x) {
        drawTick(canvas, x, getHeight() / 3f, String.valueOf(min + index), index == this.index);
    }
}
