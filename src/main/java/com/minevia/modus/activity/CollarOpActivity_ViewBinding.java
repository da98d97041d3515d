/*
 * Connects CollarOpActivity's layout to its fields and click handler. After the base binding runs,
 * the status text, battery view and battery text are looked up and cast into the activity. The
 * operate button is also given a debouncing listener. unbind clears all four fields, detaches that
 * listener and calls the base unbind; a second call throws since target is already null.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.BatteryView;

public class CollarOpActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CollarOpActivity target;

  private View opButtonView;

  @UiThread
  public CollarOpActivity_ViewBinding(CollarOpActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvBle = Utils.findRequiredViewAsType(source, R.id.tv_ble, "field 'tvBle'", TextView.class);
    View opButtonView;
    opButtonView = Utils.findRequiredView(source, R.id.btn_op, "field 'btnOp' and method 'onClick'");
    target.btnOp = Utils.castView(opButtonView, R.id.btn_op, "field 'btnOp'", Button.class);
    this.opButtonView = opButtonView;
    opButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick takes no view, since this is its only click source.
        target.onClick();
      }
    });
    target.bv = Utils.findRequiredViewAsType(source, R.id.bv, "field 'bv'", BatteryView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
  }

  @Override
  public void unbind() {
    CollarOpActivity target = this.target;
    if (target == null)   throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvBle = null;
    target.btnOp = null;
    target.bv = null;
    target.tvBattery = null;
    opButtonView.setOnClickListener(null);
    opButtonView = null;
    super.unbind();
  }
}
