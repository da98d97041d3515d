/*
 * Attaches click listeners to the weight, feeding and collar rows that forward to
 * DeviceAddActivity.onClick. Each view is kept in a field so that unbind can detach its listener
 * before the parent unbinds.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class DeviceAddActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DeviceAddActivity target;

  private View viewWeight;

  private View viewFeeding;

  private View viewCollar;

  @UiThread
  public DeviceAddActivity_ViewBinding(final DeviceAddActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    viewWeight = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one
    // screen; the same wrapper is used for all three rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeding, "method 'onClick'");
    viewFeeding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collar, "method 'onClick'");
    viewCollar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws; the listeners are then removed so the rows stop calling into a
    // finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewFeeding.setOnClickListener(null);
    viewFeeding = null;
    viewCollar.setOnClickListener(null);
    viewCollar = null;

    super.unbind();
  }
}
