/*
 * Shows a ring image turning around a fixed center image while a scan runs. The caller sets
 * scanning to true and starts a new ScanThread, which posts a tick to handler every 200 ms. The
 * handler advances the angle and redraws on the thread that created the view. Setting scanning to
 * false ends the loop, and one last message then turns the ring back to 0 degrees.
 */
package com.minevia.modus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.minevia.modus.R;

/**
 * 显示蓝牙扫描的一个View。
 */
public class BtScanView extends View {
    private float viewWidth;
    private float viewHeight;
    private Bitmap ringBitmap;
    private Bitmap centerBitmap;
    int ringResourceId = 0;
    int centerResourceId = 0;
    private float angle = 0f;

    /**
     * Volatile so that ScanThread sees a change made on another thread and stops.
     */
    public volatile boolean scanning = false;

    public BtScanView (Context context) {
        this(context, null);
    }

    public BtScanView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtScanView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BtScanView);
        ringResourceId = ta.getResourceId(R.styleable.BtScanView_ring_picture, ringResourceId);
        centerResourceId = ta.getResourceId(R.styleable.BtScanView_center_picture, centerResourceId);

        ta.recycle();

        if (ringResourceId > 0) {
            ringBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), ringResourceId));
        }

        if (centerResourceId > 0) {
            centerBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(context.getResources(), centerResourceId));
        }

        // Both image attributes are required, otherwise construction fails.
        if (centerBitmap == null || ringBitmap == null)
            throw new IllegalArgumentException("param is not right");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // Only the ring is rotated, around the view centre; restore undoes the rotation before the
        // center image is drawn.
        canvas.save();
        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
        canvas.drawBitmap(ringBitmap, viewWidth / 2 - ringBitmap.getWidth() / 2, viewHeight / 2 - ringBitmap.getHeight() / 2, null);
        canvas.restore();
        canvas.drawBitmap(centerBitmap, viewWidth / 2 - centerBitmap.getWidth() / 2, viewHeight / 2 - centerBitmap.getHeight() / 2, null);
    }

    public final class ScanThread extends Thread {
        @Override
        public void run() {
            while (scanning) {
                SystemClock.sleep(200);
                handler.sendEmptyMessage(0x00);
            }

            handler.sendEmptyMessage(0x01);
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the view and
     * changes angle and calls invalidate there rather than on ScanThread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00:
                    // At 21.6 degrees per 200 ms tick the angle reaches 345.6 after 16 ticks, and
                    // the 17th passes 360 and resets it to 0, so one turn takes about 3.4 s.
                    angle += 21.6;

                    if (angle >= 360)
                        angle = 0;

                    invalidate();
                    break;
                case 0x01:
                    angle = 0;
                    invalidate();
                    break;
            }
        }
    };
}
