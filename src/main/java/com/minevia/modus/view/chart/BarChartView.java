/*
 * Draws a fixed, non-scrolling bar chart directly in onDraw: setXAxisLabels and setXAxisValues
 * store the two lists, the latter also caching the largest value. Each draw splits the width
 * between the side paddings into one slot per label, with a round-capped vertical line as the bar
 * and the label centered under it. A single Paint is reconfigured before each element, so its
 * color, size and style at any point come from the last setter calls above it.
 */
package com.minevia.modus.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public class BarChartView extends View {
    private Paint paint;

    private List<String> xLabels;
    private List<Integer> values;

    private int maxValue;
    private int textColor = Color.parseColor("#9D9999");
    private int axisColor = Color.parseColor("#231d1d26");
    private int barColor = Color.parseColor("#F6BF18");
    private float axisStrokeWidth = dpToPx(0.5f);
    private float labelTextSize = dpToPx(11.793f);
    private float bottomPadding = dpToPx(8.844f);
    private float barStrokeWidth = dpToPx(4.913f);
    private float topPadding = dpToPx(5.896f);
    private float sidePadding = dpToPx(14.741f);


 	public BarChartView(Context context) {
 		this(context, null);
 	}

 	public BarChartView(Context context, AttributeSet attrs) {
 		this(context, attrs, 0);
 	}

 	public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

 	@Override
 	protected synchronized void onDraw(Canvas canvas) {
 		super.onDraw(canvas);

        // Bottom of every bar: the label row, the axis stroke and both paddings are taken off the
        // height.
        float barBottom = getHeight() - labelTextSize - axisStrokeWidth - bottomPadding - topPadding;

        // 画x轴刻度标签
        if (xLabels != null && values != null && values.size() == xLabels.size()) {
            int labelCount =  xLabels.size();
            // Equal slots between the side paddings: 10 labels on a 320-pixel width with 20-pixel
            // side padding give slots of 28.
            float labelSpace = ( getWidth() - sidePadding*2 ) / labelCount;
            for (int i = 0; i < labelCount; ++i){
                paint.setColor(textColor);
                paint.setTextSize(labelTextSize);
                paint.setStyle(Paint.Style.FILL);
                if ( i == labelCount - 1 ) {
                    paint.setColor(Color.BLACK);
                }
                float textWidth = paint.measureText(xLabels.get(i));
                // With more than 12 labels the first one starts at the left edge instead of being
                // centered in its slot.
                if ( i == 0 && labelCount > 12 ) {
                    canvas.drawText(xLabels.get(i), 0, getHeight() - labelTextSize / 2.0f, paint);
                } else {
                    canvas.drawText(xLabels.get(i), labelSpace / 2.0f + i * labelSpace - textWidth / 2.0f + sidePadding, getHeight() - labelTextSize / 2.0f, paint);
                }

                // Skipping bars when maxValue is 0, which setXAxisValues leaves for null or all
                // non-positive values, keeps the division below off zero.
                if ( maxValue > 0 ) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setColor(barColor);

                    paint.setStrokeWidth(barStrokeWidth);
                    float barCenter = labelSpace / 2.0f + i * labelSpace + sidePadding;
                    // The largest value ends at y = topPadding, since its bar spans the whole of
                    // barBottom - topPadding.
                    canvas.drawLine(barCenter, barBottom , barCenter, barBottom  - (values.get(i) * 1.0f / maxValue * 1.0f) * (barBottom - topPadding), paint);
                }


            }
        }

        // 画x轴
        paint.setStrokeWidth(axisStrokeWidth);
        paint.setColor(axisColor);
        canvas.drawLine(0, getHeight() - bottomPadding - labelTextSize, getWidth(), getHeight() - labelTextSize - bottomPadding, paint);
        canvas.drawLine(0, 0, getWidth(), 0, paint);


        {
            paint.setColor(textColor);
            paint.setTextSize(labelTextSize);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText("0", getWidth() - paint.measureText("0"), barBottom, paint);
        }

        {
            paint.setColor(barColor);
            canvas.drawText("" + maxValue, getWidth() - paint.measureText("" + maxValue), topPadding + labelTextSize / 2.0f, paint);
        }
 	}



 	public void setXAxisLabels(List<String> labels){
 		xLabels = labels;
 	}
    /**
     * Caches the largest value, floored at 0, for scaling; neither setter calls invalidate.
     */
    public void setXAxisValues(List<Integer> vals){
        values = vals;
        maxValue = 0;
        if ( values != null ) {
            for (int v : values) {
                if ( v > maxValue ) {
                    maxValue = v;
                }
            
            }
        }
    }

    public void setBarColor(int color) {
        barColor = color;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
