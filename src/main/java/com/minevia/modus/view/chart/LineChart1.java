/*
 * Draws a line chart on the layout fields that BaseChart holds. updateRange sets maxValue,
 * minValue and yLabelWidth from data. drawAxes and drawBars read those fields to place the range
 * labels, the axes and the points. Item positions run right to left from offsetX.
 */
package com.minevia.modus.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.minevia.modus.tagged.TaggedValue;

/**
 * Weight line chart: as in BarChart1, item 0 sits at offsetX and later items step left by
 * barSpacing. The points are joined by a line and carry their value above and their label below.
 */
public class LineChart1 extends BaseChart<Float> {

    public LineChart1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    final void drawBars(Canvas canvas) {
        barPaint.setStrokeWidth(lineWidth);
        float lastX = 0;
        float lastY = 0;
        for (int index = 0; index < data.size(); index++) {
            TaggedValue<Float> item = data.get(index);
            float x = offsetX - index * barSpacing;
            // Maps maxValue to originY and minValue to originY + plotHeight: with range 11 to 15
            // and plotHeight 200, the value 12.5 lands (15 - 12.5) / 4 * 200 = 125 px below
            // originY.
            float y = originY + (maxValue - item.payload) / (maxValue - minValue) * plotHeight;
            if (index > 0) {
                // Skipped for the first item, which has no earlier point to join.
                canvas.drawLine(lastX, lastY, x, y, barPaint);
            }
            canvas.drawCircle(x, y, lineWidth * 1.5f, barPaint);
            canvas.drawText("" + item.payload, x, y - valuePadding - lineWidth, valuePaint);
            // Baseline one text size plus xLabelPadding below the plot's bottom, so the label's
            // top sits about xLabelPadding under it.
            canvas.drawText(item.tag, x, originY + plotHeight + xLabelPadding + xLabelPaint.getTextSize(), xLabelPaint);
            lastX = x;
            lastY = y;
        }
    }

    @Override
    final void drawAxes(Canvas canvas) {
        float x = leftPadding + yLabelWidth + axisOffset;
        if (showYAxisText) {
            canvas.drawText("" + maxValue, leftPadding + yLabelWidth / 2.0f, originY, yLabelPaint);
            canvas.drawText("" + minValue, leftPadding + yLabelWidth / 2.0f, originY + plotHeight, yLabelPaint);
        }
        if (showYAxis) {
            canvas.drawLine(x, originY, x, originY + plotHeight, yAxisPaint);
        }
        if (showXAxis) {
            canvas.drawLine(x, originY + plotHeight, viewWidth - rightMargin, originY + plotHeight, xAxisPaint);
        }
    }

    /** Whole kg around the points, one below the lowest and one above the highest. */
    @Override
    final void updateRange() {
        // Needs at least one item, since the first is read before the loop.
        float max = data.get(0).payload;
        float min = max;
        for (TaggedValue<Float> item : data) {
            max = Math.max(max, item.payload);
            min = Math.min(min, item.payload);
        }
        maxValue = (int) Math.ceil(max) + 1;
        // Points 12.5 and 13.2 give 11 to 15. The range is always at least 2 wide, so the division
        // in drawBars never has a zero divisor.
        minValue = (int) Math.floor(min) - 1;
        if (showYAxisText) {
            yLabelWidth = yLabelPaint.measureText(maxValue + "");
        }
    }
}
