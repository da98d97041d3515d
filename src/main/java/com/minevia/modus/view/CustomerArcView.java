/*
 * Draws a ring from two ints, total and progress. Each setter stores its value and calls
 * invalidate, so onDraw repaints with the new fraction.
 */
package com.minevia.modus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An open ring: a grey track and over it an arc for progress out of total.
 */
public class CustomerArcView extends View {
    /**
     * Android measures angles clockwise from three o'clock, so 135 starts at lower left and a 270
     * sweep ends at lower right, leaving the gap at the bottom.
     */
    static final float START = 135;
    static final float SWEEP = 270;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF bounds = new RectF();
    int total;
    int progress;

    public CustomerArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }

    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // A centred square on the shorter side, shrunk by one stroke width on each edge so the 8dp
        // stroke and its round caps stay inside the view.
        bounds.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START, SWEEP, false, paint);
        if (total > 0 && progress > 0) {
            paint.setColor(0xFF2196F3);
            // Progress above total is clamped to a full ring; total 10 and progress 4 give a
            // 108-degree sweep.
            canvas.drawArc(bounds, START, SWEEP * Math.min(progress, total) / total, false, paint);
        }
    }
}
