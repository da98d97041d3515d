/*
 * Connects ScanDeviceActivity to its layout. The constructor looks up the scan view and the status
 * text in source and stores them in the activity's fields. Clicks on the scan view go through a
 * debouncing listener to onClick, and unbind undoes all of this.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.BtScanView;

public class ScanDeviceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ScanDeviceActivity target;

    private View viewBsv;

    @UiThread
    public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This is a required lookup. The description string names the field and the method in the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.bsv, "field 'btScanView' and method 'onClick'");
        target.btScanView = Utils.castView(view, R.id.bsv, "field 'btScanView'", BtScanView.class);
        viewBsv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    }

    /**
     * Clears the activity's fields and the click listener, then the base bindings. A second call
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
        ScanDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btScanView = null;
        target.tvScan = null;

        viewBsv.setOnClickListener(null);
        viewBsv = null;

        super.unbind();
    }
}
