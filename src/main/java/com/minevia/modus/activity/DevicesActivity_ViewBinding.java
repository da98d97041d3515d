/*
 * Binds the RecyclerView and the no-data TextView into DevicesActivity and nulls them in unbind
 * before the parent releases the title views.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class DevicesActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DevicesActivity target;

  @UiThread
  public DevicesActivity_ViewBinding(DevicesActivity target, View source) {
    super(target, source);
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvNoData = null;

    super.unbind();
  }
}
