/*
 * Abstract scrollable column chart: the constructor reads R.styleable.BarChart attributes, and
 * initPaints builds the label, value and line paints and an empty item list. draw redoes the
 * column and text layout whenever layoutDirty is set, then hands the canvas to drawContent.
 * dispatchTouchEvent turns horizontal drags into Scroller targets, and computeScroll animates the
 * view's scroll position toward them. Each draw converts the scroller's final X back into
 * scrollColumns, which the touch code uses to decide when to return events to the parent.
 */
package com.minevia.modus.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.minevia.modus.R;
import com.minevia.modus.util.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable bar chart base that splits the view width into visibleCount equal columns and leaves
 * the bars to drawContent. Scrolling is tracked in whole columns through scrollColumns, which a
 * finished touch leaves between -(items.size() - visibleCount) and 0.
 */
public abstract class BarChart<T> extends View {

    float gridSpacing;
    float gridLineWidth;
    float markerSize;
    float axisLabelSize;
    float axisValueSize;

    Paint linePaint = null;
    Paint labelPaint = null;
    Paint valuePaint = null;

    List<T> items = null;

    Scroller mScroller;// 滚动的时候用到的
    int touchStartX;

    /*chart configuration*/
    int lineColor = Color.WHITE;//line
    int labelColor = Color.WHITE;
    int valueColor = Color.WHITE;
    float topGap = dpToPx(5);
    float bottomGap = dpToPx(5);
    float barGap = dpToPx(5);
    float barWidth = 10;
    /**
     * barBaseline, columnWidth, startXSet, labelOffset, labelHeight and valueHeight are recomputed
     * together in draw whenever layoutDirty is set, and drawContent reads them afterwards.
     */
    float barBaseline = 0;
    float columnWidth = 0;
    float labelTextSize = 20;
    float valueTextSize = 20;
    String fontPath = "";
    /**
     * Starts true so the first draw with items lays out; onSizeChanged sets it again and draw
     * clears it after one layout pass.
     */
    boolean layoutDirty = true;

    float startXSet = 0;
    float labelOffset = 0;
    int labelHeight = 0;
    int valueHeight = 0;

    /* VIEW SIZES */
    private int viewWidth = 0;
    private int viewHeight = 0;


    //一屏显示的数量
    int visibleCount = 7;
    //滚动量
    int scrollColumns = 0;
    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes missing from the XML keep the field defaults above; getString returns null for a
     * missing font, which initPaints treats like an empty path. initPaints runs last so the paints
     * pick up the styled colors and sizes.
     */
    public BarChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // indices into R.styleable.BarChart
        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.BarChart);
        barWidth = styled.getDimension(R.styleable.BarChart_barBarWidth, barWidth);
        lineColor = styled.getColor(R.styleable.BarChart_barLineColor, lineColor);
        barGap = styled.getDimension(R.styleable.BarChart_barGap, barGap);
        fontPath = styled.getString(R.styleable.BarChart_barFont);
        labelTextSize = styled.getDimension(R.styleable.BarChart_barLabelTextSize, labelTextSize);
        valueTextSize = styled.getDimension(R.styleable.BarChart_barValueTextSize, valueTextSize);
        labelColor = styled.getColor(R.styleable.BarChart_barLabelColor, labelColor);
        valueColor = styled.getColor(R.styleable.BarChart_barValueColor, valueColor);
        topGap = styled.getDimension(R.styleable.BarChart_barTopGap, topGap);//上面的间隔
        bottomGap = styled.getDimension(R.styleable.BarChart_barBottomGap, bottomGap);//下面的间隔
        styled.recycle();
        mScroller = new Scroller(getContext());
        initPaints(context);
    }


    /**
     * Label and value paints center text on the X passed to drawText, and the font, when set, is
     * shared by both while the line paint keeps the default typeface. items is reset to an empty
     * list so draw and the touch code can call size() before any data exists.
     */
    void initPaints(Context context)
    {
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        if (!TextUtils.isEmpty(fontPath)) {
            Typeface typeface = FontUtils.loadTypeface(context, fontPath);
            labelPaint.setTypeface(typeface);
            valuePaint.setTypeface(typeface);
        }

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);

        items = new ArrayList<>();

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // An empty list skips layout entirely, so columnWidth and scrollColumns keep their previous
        // values.
        if (items.size() == 0) {
            return;
        }

        if ( layoutDirty )
        {
            // Integer division: viewWidth 1080 with 7 columns gives 154, not 154.28, so up to
            // visibleCount - 1 pixels stay unused at the left, since the layout is measured from
            // the right edge.
            columnWidth = viewWidth / visibleCount;
            // A non-positive barWidth becomes half a column, set once here and then kept across
            // later layouts.
            if (barWidth <= 0) {
                barWidth = columnWidth / 2.0f;
            }

            int visibleItemCount = items.size() > visibleCount ? visibleCount : items.size();
            // Left edge of the bar in the rightmost filled column: viewWidth 700 and 7 columns
            // give 100 each, and with barWidth 10 and only 5 items this is 700 - 50 - 5 - 200 =
            // 445, so short lists end two empty columns from the right.
            startXSet = viewWidth - columnWidth / 2 - barWidth / 2 - (visibleCount - visibleItemCount) * columnWidth;
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            labelHeight = (int) Math.ceil(fm.descent - fm.ascent);
            Paint.FontMetrics vfm = valuePaint.getFontMetrics();
            valueHeight = (int) Math.ceil(vfm.descent - vfm.ascent);
            // Reserves, below the bars, the height of one label line, one value line and both
            // gaps.
            barBaseline = viewHeight - labelHeight - valueHeight - topGap - bottomGap;
            labelOffset = labelHeight + topGap;
            layoutDirty = !layoutDirty;
        }

        drawContent(canvas);

        // Reads the scroller's target rather than its current position, so scrollColumns already
        // reflects a requested scroll; Math.rint rounds halves to even, so a final X of -250 with
        // 100-pixel columns gives -2.
        scrollColumns = (int) Math.rint((double) mScroller.getFinalX() / columnWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth  = w;
        viewHeight = h;
        layoutDirty = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    abstract void updateRange();
    abstract void drawContent(Canvas canvas);

    final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void computeScroll() {
        // Each frame while the scroller runs moves the view's scroll position to the scroller's
        // current point and invalidates again, so drawing continues until computeScrollOffset
        // reports the animation finished.
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scrolling is handled only when the items fill at least every visible column; shorter
        // lists pass each event straight to the View.
        if (items.size() >= visibleCount) {
            int x = (int) event.getX();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mScroller != null) {
                        if (!mScroller.isFinished()) {
                            mScroller.abortAnimation();
                        }
                    }
                    touchStartX = x;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // falls through: starts a zero-length scroll

                case MotionEvent.ACTION_MOVE:


                    // Positive when the finger moved left since the last event, which raises the
                    // scroller's X and scrollColumns; negative steps drive scrollColumns toward
                    // -(items.size() - visibleCount).
                    int moveStep = touchStartX - x;
                    if (moveStep < 0) {//手指向右滑动
                        if (scrollColumns <= -(items.size() - visibleCount)) {//到了尾部了,允许父控件拦截事件,交给父控件处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                            clampScroll();
                            return super.dispatchTouchEvent(event);
                        }
                    } else if (moveStep > 0) {//手指向左滑动
                        if (scrollColumns >= 0) {//到了头部,允许父控件拦截事件,交给父控件处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                            clampScroll();
                            return super.dispatchTouchEvent(event);
                        }
                    }
                    // Each step starts a new scroll from the previous target, not the current
                    // position, so successive moves add up; touchStartX is then reset so the next
                    // step is measured from here.
                    mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), moveStep, 0);
                    touchStartX = x;
                    postInvalidate();
                    return true;

                case MotionEvent.ACTION_UP:
                    // Snaps to a whole column inside the range: with 10 items and 7 visible,
                    // scrollColumns ends between -3 and 0, and columns of 100 give a final X
                    // between -300 and 0.
                    if (scrollColumns >= 0) {
                        scrollColumns = 0;
                    }
                    if (scrollColumns <= -(items.size() - visibleCount)) {
                        scrollColumns = -(items.size() - visibleCount);
                    }
                    //更新偏移量的值
                    int offsetX = (int) (scrollColumns * columnWidth);
                    mScroller.setFinalX(offsetX);
                    postInvalidate();
                    return true;

                // ACTION_CANCEL and other actions go to the View without snapping to a column.
                default:
                    return super.dispatchTouchEvent(event);
            }
        }else{
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Pins the scroller target to a bound only when scrollColumns has reached or passed it; inside
     * the range nothing changes.
     */
    private void clampScroll() {
        if (scrollColumns >= 0 || scrollColumns <= -(items.size() - visibleCount)) {
            if (scrollColumns >= 0) {
                scrollColumns = 0;
            }
            if (scrollColumns <= -(items.size() - visibleCount)) {
                scrollColumns = -(items.size() - visibleCount);
            }
            //更新偏移量的值
            int offsetX = (int) (scrollColumns * columnWidth);
            mScroller.setFinalX(offsetX);
            postInvalidate();
        }

    }

}
