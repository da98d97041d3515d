/*
 * Two items 100dp apart: item 0 is the male picture with value 1, item 1 the female picture with
 * value 2.
 */
package com.minevia.modus.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.minevia.modus.R;

/**
 * A choice between the male (1) and female (2) pictures; reports the chosen value as an Integer.
 */
public class TwoPhaseImageScaleView extends BaseScaleView {
    final Drawable[] images;

    public TwoPhaseImageScaleView(Context context, AttributeSet attrs) {
        super(context, attrs, 100);
        // mutate gives each drawable its own state, so the setAlpha calls below do not change
        // other users of the same pictures.
        images = new Drawable[]{ContextCompat.getDrawable(context, R.drawable.icon_male).mutate(),
                ContextCompat.getDrawable(context, R.drawable.icon_female).mutate()};
        setItems(2, 0);
    }

    /** 1 picks male; any other value female. */
    public void scrollToValue(int value) {
        moveTo(value == 1 ? 0 : 1);
    }

    @Override
    Object valueAt(int index) {
        return index + 1;
    }

    @Override
    void drawItem(Canvas canvas, int index, float x) {
        // Below the centre mark: at most 48dp, at most 0.6 of the height.
        int size = (int) Math.min(dp(48), getHeight() * 0.6f);
        // Centred on x and resting on the bottom edge; with a height of 60dp the size is 36dp.
        images[index].setBounds((int) x - size / 2, getHeight() - size, (int) x + size / 2, getHeight());
        // Full opacity for the chosen item, about 40 percent for the other.
        images[index].setAlpha(index == this.index ? 255 : 100);
        images[index].draw(canvas);
    }
}
