/*
 * Draws a battery level from three images: the empty image above a horizontal split line and the
 * normal or low image below it, so the filled part rises from the bottom. The images and the low
 * threshold come from XML attributes. onSizeChanged derives the drawable range from the height,
 * and setBatteryEnergy stores the level and asks for a redraw.
 */
package com.minevia.modus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.minevia.modus.R;

/**
 * 显示电池余量的View。
 */
public class BatteryView extends View {
    private float viewWidth;
    private float viewHeight;
    private Bitmap lowBitmap;
    private Bitmap normalBitmap;
    private Bitmap emptyBitmap;
    /**
     * Starts at 0, so the empty image shows until setBatteryEnergy is called.
     */
    private int energy; // 0-100
    private int lowThreshold = 20; // 默认低电量边界值是20%

    /**
     * Set before the constructor body runs; 6dp is 12px at a density of 2.
     */
    float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()); // 将6dp转换为对应的px

    float batteryRange;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        int lowId = ta.getResourceId(R.styleable.BatteryView_low_picture, 0);
        int normalId = ta.getResourceId(R.styleable.BatteryView_normal_picture, 0);
        int emptyId = ta.getResourceId(R.styleable.BatteryView_empty_picture, 0);

        lowThreshold = ta.getInt(R.styleable.BatteryView_low_threshold, lowThreshold);
        ta.recycle();

        // All three image attributes are required; if one is missing the bitmaps stay null and the
        // constructor throws.
        if (lowId > 0 && normalId > 0 && emptyId > 0) {
            lowBitmap = BitmapFactory.decodeResource(context.getResources(), lowId);
            lowBitmap = Bitmap.createBitmap(lowBitmap);

            normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalId);
            normalBitmap = Bitmap.createBitmap(normalBitmap);

            emptyBitmap = BitmapFactory.decodeResource(context.getResources(), emptyId);
            emptyBitmap = Bitmap.createBitmap(emptyBitmap);
        }

        if (lowBitmap == null || normalBitmap == null || emptyBitmap == null)
            throw new IllegalArgumentException("param is not right");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The span the level maps onto, leaving two margins at the top and one at the bottom.
        batteryRange = viewHeight - 3 * margin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A full or zero level draws a single image with no clipping.
        if (energy == 100)
            canvas.drawBitmap(normalBitmap, viewWidth / 2 - normalBitmap.getWidth() / 2, viewHeight / 2 - normalBitmap.getHeight() / 2, null);
        else if (energy == 0)
            canvas.drawBitmap(emptyBitmap, viewWidth / 2 - emptyBitmap.getWidth() / 2, viewHeight / 2 - emptyBitmap.getHeight() / 2, null);
        else {
            canvas.save();
            // The split y is 2*margin + (100-energy)*batteryRange/100; e.g. height 200 and margin
            // 12 give a range of 164, and energy 75 puts the split at 24 + 41 = 65.
            canvas.clipRect(0, 0, getWidth(), 2*margin + (100-energy)*batteryRange/100);
            canvas.drawBitmap(emptyBitmap, viewWidth / 2 - emptyBitmap.getWidth() / 2, viewHeight / 2 - emptyBitmap.getHeight() / 2, null);
            canvas.restore();

            canvas.save();
            canvas.clipRect(0, 2*margin + (100-energy)*batteryRange/100, getWidth(), viewHeight);
            // Only a level above the threshold uses the normal image, so with the default 20 a
            // level of 20 shows the low image.
            if (energy > lowThreshold)
                canvas.drawBitmap(normalBitmap, viewWidth / 2 - normalBitmap.getWidth() / 2, viewHeight / 2 - normalBitmap.getHeight() / 2, null);
            else
                canvas.drawBitmap(lowBitmap, viewWidth / 2 - lowBitmap.getWidth() / 2, viewHeight / 2 - lowBitmap.getHeight() / 2, null);

            canvas.restore();
        }
    }

    public void setBatteryEnergy(int energy) {
        // invalidate only schedules onDraw and must be called on the UI thread.
        if (energy > 100 || energy < 0)
            throw new IllegalArgumentException("battery value should between 0 and 100.");

        this.energy = energy;
        invalidate();
    }
}
