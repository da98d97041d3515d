/*
 * Integer bar chart on top of BaseChart: updateRange, called from setData, widens the value range
 * to multiples of five and twenty-five, and drawBars and drawAxes use that range with BaseChart's
 * offsetX, barSpacing, originY and plotHeight. Each bar is a filled rectangle, rounded when a
 * radius is set, with its value above and its tag below; the axes draw six tick rows from maxValue
 * down to minValue.
 */
package com.minevia.modus.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.minevia.modus.tagged.TaggedValue;

public class BarChart1 extends BaseChart<Integer> {
    float cornerRadius = 0;
    Paint strokePaint;

    public BarChart1(Context context) {
        super(context);
    }

    public BarChart1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs inside BaseChart's constructor after the styled attributes are read, so barWidth
     * already holds its XML value; it adds a white 2dp outline paint and gives barPaint round
     * joins and caps with a stroke as wide as a bar.
     */
    @Override
    final void initPaints(Context context) {
        super.initPaints(context);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(2));

        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
        barPaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
    }

    @Override
    final void drawBars(Canvas canvas) {
        for (int index = 0; index < data.size(); index++) {
            TaggedValue<Integer> item = data.get(index);
            // Item 0 sits at offsetX and each later item one barSpacing further left, so dragging
            // offsetX right brings later items into view.
            float sx = offsetX - index * barSpacing;
            // Bar top scaled between maxValue at originY and minValue at the plot bottom: maxValue
            // 125, minValue 0, payload 50, plotHeight 200 and originY 30 give 30 + 75 / 125 * 200
            // = 150.
            float sy = originY + ((float) maxValue - item.payload) / (maxValue - minValue) * this.plotHeight;
            float sty = originY + this.plotHeight;

            RectF rect = new RectF(sx - barWidth/ 2.0f, sy, sx + barWidth/ 2.0f, sty);
            if (cornerRadius > 0) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint);
            } else {
                canvas.drawRect(rect, barPaint);
            }


            String value = "" + item.payload;
            Rect textBound = new Rect();
            valuePaint.getTextBounds(value, 0, value.length(), textBound);
            int textHeight = textBound.height();
            // top + height equals the bound's bottom, so the lowest pixel of the value text lands
            // valuePadding above the bar top.
            canvas.drawText(value, sx, sy - (textBound.top + textHeight) - valuePadding, valuePaint);

            String label = item.tag;
            Rect labelBound = new Rect();
            xLabelPaint.getTextBounds(label, 0, label.length(), labelBound);
            int labelHeight = labelBound.height();
            // height - bottom equals -top, so the top of the label glyphs lands xLabelPadding
            // below the plot bottom.
            canvas.drawText(label, sx, sty + xLabelPadding + (labelHeight - labelBound.bottom), xLabelPaint);
        }
    }

    @Override
    final void drawAxes(Canvas canvas) {
        String strMax = "" + maxValue;
        Rect boundMax = new Rect();
        yLabelPaint.getTextBounds(strMax, 0, strMax.length(), boundMax);

        // updateRange leaves the range a multiple of 25, so the integer step divides it evenly:
        // range 125 gives step 25 and, with plotHeight 200, rows 40 pixels apart labelled 125 down
        // to 0.
        int step = (maxValue - minValue) / 5;
        float textStep = step * plotHeight / (maxValue - minValue);
        float startX = (leftPadding + yLabelWidth / 2.0f);
        for (int i = 0; i <= 5; i++) {
            // Draw Text value
            if (showYAxisText) {
                canvas.drawText("" + (maxValue - i * step), startX, originY  + i * textStep + boundMax.height() / 2.0f, yLabelPaint);
            }

            // Draw Dash line
            if (showYDashedLine && !(showXAxis && i == 5)) {
                Path path = new Path();
                path.moveTo(startX + yLabelWidth / 2.0f + axisOffset, originY + i * textStep);
                path.lineTo(viewWidth - rightMargin, originY + i * textStep);
                canvas.drawPath(path, dashedPaint);

            }
        }

        // Draw Y Coordinate
        if (showYAxis) {
            canvas.drawLine(leftPadding + yLabelWidth + axisOffset, originY - textStep, leftPadding + yLabelWidth + axisOffset, originY + plotHeight, yAxisPaint);
        }

        // Draw X Coordinate
        if (showXAxis) {
            canvas.drawLine(leftPadding + yLabelWidth + axisOffset, originY + plotHeight, viewWidth - rightMargin, originY + plotHeight, xAxisPaint);
        }
    }

    @Override
    final void updateRange() {
        for (TaggedValue<Integer> item : data) {
            // Non-positive values are rejected; the loop only raises maxValue from whatever it
            // already holds, and sets tickCount to 5.
            if (item.payload <= 0) {
                throw new IllegalArgumentException("Y value should gt 0");
            }
            if (maxValue < item.payload) {
                maxValue = item.payload;
            }
            tickCount = 5;
        }
        if (minValue == maxValue) {
            minValue = 0;
        }
        // Rounds minValue down to a multiple of 5 and one step lower, floored at 0: 37 becomes 30,
        // and 0 becomes -5 and then 0.
        minValue = minValue / tickCount - 1;
        minValue = minValue * tickCount;
        minValue = minValue < 0 ? 0 : minValue;


        if ( (maxValue - minValue) % (tickCount * tickCount) == 0) {
            // already aligned, keep maxValue
        } else {
            // Stretches the range to the next multiple of 25 above minValue: maxValue 110 with
            // minValue 0 gives 110 / 25 = 4, then 5 * 25 = 125.
            maxValue = (maxValue - minValue) / tickCount / tickCount + 1;
            maxValue = maxValue * tickCount * tickCount;
            maxValue += minValue;
        }

        if (showYAxisText) {
            yLabelWidth = yLabelPaint.measureText(maxValue + "");
        }
    }

    // ----------------------------------------------------------------------------------
    // Attributes
    // ----------------------------------------------------------------------------------

    public void setRadius(float r) {
        cornerRadius = dpToPx(r);
    }

}
