/*
 * A ViewPager that passes touch and intercept events straight to ViewPager's own handling;
 * setChildId stores a view id in childId.
 */
package com.minevia.modus.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    // 子View的id，通过setChildId(int)设置。
    private int childId;

    /**
     * Only the XML-inflation constructor exists, so the view cannot be built in code from a
     * Context alone.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }
}
