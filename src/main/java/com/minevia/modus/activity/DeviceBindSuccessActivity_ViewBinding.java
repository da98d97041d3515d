/*
 * Routes clicks on btn_relevance to DeviceBindSuccessActivity.onClick, which takes no view
 * argument, and detaches that listener in unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class DeviceBindSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DeviceBindSuccessActivity target;

  private View viewRelevance;

  @UiThread
  public DeviceBindSuccessActivity_ViewBinding(final DeviceBindSuccessActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_relevance, "method 'onClick'");
    viewRelevance = view;
    // Repeat taps arriving close together are dropped by the debouncing listener, so
    // RelevancePetActivity is started once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if bindings were already cleared; the listener is removed before the parent releases
    // its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRelevance.setOnClickListener(null);
    viewRelevance = null;

    super.unbind();
  }
}
