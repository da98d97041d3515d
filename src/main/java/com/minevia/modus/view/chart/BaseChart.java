/*
 * Abstract scrollable chart base over TaggedValue data: the constructor reads R.styleable.Chart
 * attributes and builds the paints, setData stores the list and has the subclass compute its value
 * range, and computeLayout, run on changed layouts or refresh, derives slot spacing, vertical
 * extents and scroll limits. draw clips the bars to the plot area between the Y label column and
 * the right margin, then draws the axes unclipped. Dragging moves offsetX directly between
 * minScrollX and maxScrollX and hands the gesture to the parent once a bound is hit.
 */
package com.minevia.modus.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.tagged.TaggedValue;
import com.minevia.modus.util.FontUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChart<T> extends View {
    // ----------------------------------------------------------------------------------
    // Chart draw controllers
    // ----------------------------------------------------------------------------------

    boolean showXAxis = false;
    boolean showYAxis = false;
    boolean showXAxisText = true;
    boolean showYAxisText = true;
    boolean showXDashedLine = false;
    boolean showYDashedLine = false;

    /* chart configuration */
    int barColor = Color.WHITE;
    int valueColor = Color.WHITE;
    int axisColor = Color.WHITE;
    int gridColor = Color.WHITE;
    /**
     * Text sizes default to 5sp through defaultTextSize, which field initializers can call because
     * the View constructor has already run.
     */
    float valueTextSize = defaultTextSize();

    float xLabelTextSize = defaultTextSize();
    float yLabelTextSize = defaultTextSize();
    int xLabelColor = Color.WHITE;
    int yLabelColor = Color.WHITE;

    float barWidth       = dpToPx(5);
    float plotHeight     = 0;
    float gapWidth       = dpToPx(5);
    float labelPadding   = dpToPx(5);
    float tickPadding    = dpToPx(5);
    float lineWidth      = dpToPx(2);
    String fontPath;

    /* PAINTERS */
    Paint barPaint;
    Paint xAxisPaint;
    Paint yAxisPaint;
    Paint xLabelPaint;
    Paint yLabelPaint;
    Paint dashedPaint;
    Paint valuePaint;

    /* hold the data */
    List<TaggedValue<T>> data = null;
    /**
     * Number of bar slots across the plot width; layout and scrolling divide by it.
     */
    int visibleCount = 7;
    float barSpacing  = 0;
    /**
     * X of the center of item 0's bar; computeLayout resets it to the rightmost filled slot and
     * dragging moves it.
     */
    float offsetX = 0;
    /**
     * Top of the plot area, just below the value text row.
     */
    float originY = 0;
    int topTextHeight = 0;
    int bottomTextHeight = 0;
    int viewWidth = 0;
    int viewHeight = 0;
    float valuePadding = dpToPx(5);
    float xLabelPadding = dpToPx(5);

    float yLabelWidth = 0;

    /**
     * minScrollX is the unscrolled offsetX; maxScrollX adds one barSpacing per item beyond
     * visibleCount, so 10 items, 7 slots and a spacing of 100 give a drag range of 300 pixels.
     */
    float minScrollX;
    float maxScrollX; // set by visibleCount and data.size()
    float lastTouchX = 0;

    /**
     * Set by the subclass in updateRange and read by its drawing code.
     */
    int maxValue;
    int minValue;

    float leftPadding = dpToPx(18);
    int tickCount = 1;
    float unusedPadding = dpToPx(7.5f);
    float rightMargin = dpToPx(7.5f);
    float axisOffset = dpToPx(3);
    public BaseChart(Context context) {
        this(context, null);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // indices into R.styleable.Chart
        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.Chart);
        barWidth = styled.getDimension(R.styleable.Chart_chartBarWidth, barWidth);


        barColor = styled.getColor(R.styleable.Chart_chartBarColor, barColor);
        xLabelTextSize = styled.getDimension(R.styleable.Chart_chartXLabelTextSize, xLabelTextSize);
        yLabelTextSize = styled.getDimension(R.styleable.Chart_chartYLabelTextSize, yLabelTextSize);
        xLabelColor = styled.getColor(R.styleable.Chart_chartXLabelColor, xLabelColor);
        yLabelColor = styled.getColor(R.styleable.Chart_chartYLabelColor, yLabelColor);
        axisColor = styled.getColor(R.styleable.Chart_chartAxisColor, axisColor);
        gridColor = styled.getColor(R.styleable.Chart_chartGridColor, gridColor);
        valueTextSize = styled.getDimension(R.styleable.Chart_chartValueTextSize, valueTextSize);
        valuePadding = styled.getDimension(R.styleable.Chart_chartValuePadding, valuePadding);
        xLabelPadding = styled.getDimension(R.styleable.Chart_chartXLabelPadding, xLabelPadding);
        fontPath = styled.getString(R.styleable.Chart_chartFont);

        showXDashedLine = styled.getBoolean(R.styleable.Chart_chartShowXDashedLine, showXDashedLine);
        showYDashedLine = styled.getBoolean(R.styleable.Chart_chartShowYDashedLine, showYDashedLine);
        showXAxisText = styled.getBoolean(R.styleable.Chart_chartShowXAxisText, showXAxisText);
        showYAxisText = styled.getBoolean(R.styleable.Chart_chartShowYAxisText, showYAxisText);
        showXAxis = styled.getBoolean(R.styleable.Chart_chartShowXAxis, showXAxis);
        showYAxis = styled.getBoolean(R.styleable.Chart_chartShowYAxis, showYAxis);

        styled.recycle();

        // Runs after the attributes are read, so the paints use them, and before any subclass
        // field initializers run.
        initPaints(context);
    }

    void initPaints(Context context)
    {

        Typeface typeface = null;
        if (!TextUtils.isEmpty(fontPath)) {
            typeface = FontUtils.loadTypeface(context, fontPath);
        }

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);

        xAxisPaint = new Paint();
        xAxisPaint.setAntiAlias(true);
        xAxisPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        xAxisPaint.setColor(axisColor);
        xAxisPaint.setStyle(Paint.Style.FILL);

        yAxisPaint = new Paint();
        yAxisPaint.setAntiAlias(true);
        yAxisPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        yAxisPaint.setColor(axisColor);
        yAxisPaint.setStyle(Paint.Style.FILL);

        xLabelPaint = new Paint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        xLabelPaint.setColor(xLabelColor);
        xLabelPaint.setTextSize(xLabelTextSize);
        xLabelPaint.setTextAlign(Paint.Align.CENTER);

        yLabelPaint = new Paint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint.setColor(yLabelColor);
        yLabelPaint.setTextSize(yLabelTextSize);
        yLabelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        dashedPaint = new Paint();
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(Color.WHITE);
        // Dashes 5dp long with 1dp gaps.
        DashPathEffect effect = new DashPathEffect(new float[]{dpToPx(5), dpToPx(1)}, 0);
        dashedPaint.setPathEffect(effect);


        if (typeface != null) {
            xLabelPaint.setTypeface(typeface);
            yLabelPaint.setTypeface(typeface);
            valuePaint.setTypeface(typeface);
        }

        // Starts empty so draw, layout and touch code can call size() before setData.
        data = new ArrayList<>();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Past the view's own background, nothing, not even the axes, is drawn until data is set.
        if (data.size() == 0) {
            return;
        }

        canvas.save();

        // Left of the clip are the padding, the Y label column and, when labels show, axisOffset;
        // right of it the margin. Axes draw after restore so they are not clipped.
        float offset = leftPadding + yLabelWidth;
        float startX = showYAxisText ? offset + axisOffset: offset;
        canvas.clipRect(startX, 0, viewWidth - rightMargin, viewHeight);
        drawBars(canvas);
        canvas.restore();

        drawAxes(canvas);
    }

    abstract void drawBars(Canvas canvas);
    abstract void drawAxes(Canvas canvas);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputes only when the bounds changed, so data set after layout keeps the old spacing
        // and scroll limits until refresh.
        if (changed) {
            computeLayout();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Rejects null or empty lists, keeps the list given and has the subclass recompute its value
     * range; it neither lays out nor invalidates, which refresh does.
     */
    public void setData(List items) {
        if (items == null || items.size() == 0) {
            throw new IllegalArgumentException("data should not be empty");
        }
        this.data = items;
        updateRange();
    }

    public final void refresh() {
        computeLayout();
        invalidate();
    }

    abstract void updateRange();

    private void computeLayout() {
        viewWidth  = getWidth();
        viewHeight = getHeight();

        // Width 810, yLabelWidth 50, leftPadding 20 and rightMargin 30 leave 710; axisOffset 10
        // leaves 700, giving 100 per slot across 7 slots.
        float gap = viewWidth - yLabelWidth - leftPadding - rightMargin;
        barSpacing = showYAxisText ? gap - axisOffset : gap;
        barSpacing = barSpacing / visibleCount;

        int visibleItemCount = data.size() > visibleCount ? visibleCount : data.size();
        // Center of the rightmost filled slot: 810 - 30 - 50 = 730 with at least 7 items, and 200
        // less with 5, so short lists end two empty slots from the right.
        offsetX = getWidth() - rightMargin - barSpacing / 2.0f - (visibleCount - visibleItemCount) * barSpacing;

        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        topTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        Paint.FontMetrics vfm = xLabelPaint.getFontMetrics();
        bottomTextHeight = (int) Math.ceil(vfm.descent - vfm.ascent);

        // What is left after one value text line and its padding above, and one X label line and
        // its padding below.
        plotHeight = viewHeight - topTextHeight - bottomTextHeight - valuePadding - xLabelPadding;

        originY = topTextHeight + valuePadding;

        minScrollX = offsetX;
        maxScrollX = offsetX + (data.size() - visibleCount) * barSpacing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scrolling applies only with more items than slots; otherwise maxScrollX is not above
        // minScrollX.
        if (data.size() <= visibleCount) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                // DOWN blocks parent interception and falls through to the delta code with a delta
                // of 0; UP, CANCEL and other actions go straight to the View.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                break;
            }
            default:
                return super.dispatchTouchEvent(event);
        }

        // Positive when the finger moves right, raising offsetX and shifting every bar right so
        // later items come into view.
        float delta = event.getX() - lastTouchX;
        lastTouchX = event.getX();
        // At a bound offsetX is pinned and the parent may intercept again, so a drag past the end
        // passes to it.
        if (offsetX + delta > maxScrollX) {
            offsetX = maxScrollX;
            postInvalidate();
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(event);
        } else if (offsetX + delta < minScrollX) {
            offsetX = minScrollX;
            postInvalidate();
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(event);
        }
        offsetX += delta;
        postInvalidate();
        return true;
    }

    final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float defaultTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics());
    }


    // ----------------------------------------------------------------------------------
    // Attributes setters
    // ----------------------------------------------------------------------------------
    public void setXAxisTextColor(int color) {
        // Attribute setters change the paints or flags directly and do not invalidate; the next
        // draw picks them up.
        if (xLabelPaint != null) {
            xLabelPaint.setColor(color);
        }
    }

    public void setYAxisTextColor(int color) {
        if (yLabelPaint != null) {
            yLabelPaint.setColor(color);
        }
    }

    public void setXAxisTextPaintTypeFace(Typeface font){
        if (xLabelPaint != null) {
            xLabelPaint.setTypeface(font);
        }
    }

    public void setYAxisTextPaintTypeFace(Typeface font){
        if (yLabelPaint != null) {
            yLabelPaint.setTypeface(font);
        }
    }

    public void setShowXAxis(boolean show) { showXAxis = show; }
    public void setShowYAxis(boolean show) { showYAxis = show; }
    public void setShowXAxisText(boolean show) { showXAxisText = show; }
    public void setShowYAxisText(boolean show) { showYAxisText = show; }
    public void setShowXDashedLine(boolean show) { showXDashedLine = show; }
    public void setShowYDashedLine(boolean show) { showYDashedLine = show; }


}
