/*
 * Subclasses set the item count and chosen index through setItems and moveTo, and supply each
 * item's value and look through valueAt and drawItem. Touch moves offset, choose turns it into an
 * index and notifies, and onDraw lays the visible items out around the centre. moveTo and setItems
 * clamp the index to 0..count-1 and never call the listener.
 */
package com.minevia.modus.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A horizontal picker: items sit spacing px apart and the one under the centre line is chosen.
 * Dragging moves the items, lifting the finger snaps to the chosen one, and a tap chooses the item
 * tapped. Only choices made by touch reach the listener; the setters of the subclasses are silent.
 */
public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        void onValueChanged(Object value);
    }

    static final int LINE_COLOR = Color.GRAY;
    static final int MARK_COLOR = 0xFF2196F3;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int touchSlop;
    final float spacing;
    OnScrollListener listener;
    /**
     * At least 1, so count - 1 in the clamps is never negative.
     */
    int count = 1;
    int index;
    /** Scroll position in px; index * spacing when at rest. */
    float offset;
    float downX;
    float lastX;
    /**
     * Set once the finger moves past touchSlop from downX. It stays set until the next down, so
     * only a touch that never left the slop counts as a tap.
     */
    boolean dragged;

    BaseScaleView(Context context, AttributeSet attrs, float spacingDp) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spacing = dp(spacingDp);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** The value reported for the item at index. */
    abstract Object valueAt(int index);

    /** Draws the item at index centred on x. */
    abstract void drawItem(Canvas canvas, int index, float x);

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    final void setItems(int count, int index) {
        this.count = Math.max(1, count);
        moveTo(index);
    }

    final void moveTo(int index) {
        this.index = Math.max(0, Math.min(count - 1, index));
        offset = this.index * spacing;
        invalidate();
    }

    /** A choice made by touch: reported when it changes the chosen item. */
    final void choose(int index) {
        index = Math.max(0, Math.min(count - 1, index));
        if (index != this.index) {
            this.index = index;
            if (listener != null) {
                listener.onValueChanged(valueAt(index));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true makes this view receive the move and up events that follow; the
                // parent was told not to intercept them.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(x - downX) > touchSlop;
                // Moving the finger left brings the items on the right to the centre.
                offset = Math.max(0, Math.min((count - 1) * spacing, offset + lastX - x));
                lastX = x;
                // Offset is clamped to the first and last slots, and the choice follows it live:
                // offset 130 with spacing 40 rounds to item 3.
                choose(Math.round(offset / spacing));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap chooses by distance from the centre: width 400, spacing 40, x 300 and
                    // index 5 give 5 + round(2.5) = 8.
                    choose(index + Math.round((x - getWidth() / 2f) / spacing));
                }
                // fall through: snap to the chosen item
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both snap offset to the chosen slot, so the view never comes to
                // rest between items.
                offset = index * spacing;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        // Only items that can show are drawn: width 400, spacing 40 and offset 400 give items 5 to
        // 16, the +1 adding one past the right edge.
        int first = Math.max(0, (int) ((offset - centre) / spacing));
        int last = Math.min(count - 1, (int) ((offset + centre) / spacing) + 1);
        for (int i = first; i <= last; i++) {
            // Item i sits i * spacing right of item 0, shifted left by offset, so the item whose
            // slot equals offset lands on the centre.
            drawItem(canvas, i, centre + i * spacing - offset);
        }
        paint.setColor(MARK_COLOR);
        // Centre mark 2dp wide and a third of the height, drawn last so it lies over the items.
        canvas.drawRect(centre - dp(1), 0, centre + dp(1), getHeight() / 3f, paint);
    }

    /** Draws a tick down from the top and, when label is not null, the label below it. */
    final void drawTick(Canvas canvas, float x, float length, String label, boolean chosen) {
        paint.setColor(LINE_COLOR);
        canvas.drawRect(x - dp(0.5f), 0, x + dp(0.5f), length, paint);
        if (label != null) {
            paint.setColor(chosen ? MARK_COLOR : LINE_COLOR);
            // The CENTER alignment set in the constructor centres the text on x; its baseline is
            // at three quarters of the height.
            canvas.drawText(label, x, getHeight() * 0.75f, paint);
        }
    }

    final float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
