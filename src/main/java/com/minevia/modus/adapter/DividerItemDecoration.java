/*
 * Draws a line between the rows of a RecyclerView, using the theme's android:listDivider drawable.
 * getItemOffsets reserves space after each child equal to the drawable's size, and onDraw paints
 * the drawable in that space. It also draws one extra line at the leading edge of the first
 * visible child. The constructor fixes the orientation to vertical, so the horizontal branches run
 * only if that field changes.
 */
package com.minevia.modus.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//分割线
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute list for obtainStyledAttributes; index 0 of the result is listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };


    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled right after reading, as obtainStyledAttributes requires.
        styledAttributes.recycle();
        orientation = LinearLayoutManager.VERTICAL;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Lines span the parent's width inside its padding: a width of 1080 with 16 px padding
            // on each side gives left 16 and right 1064.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Placed below the child's bottom margin, in the gap reserved by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                // i indexes attached children, not adapter positions, so after scrolling this top
                // line follows whichever row is first on screen.
                if (i == 0) {
                    top = child.getTop() + params.topMargin;
                    bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if (i == 0) {
                    left = child.getLeft() + params.leftMargin;
                    right = left + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge (or the right edge) gets space, matching the line drawn after
            // each child in onDraw.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
