/*
 * Binds WeightScaleFragment to its inflated layout. It looks up six views by id, casts each to its
 * expected widget type and assigns it to the fragment's field; unbind sets those fields back to
 * null.
 */
package com.minevia.modus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class WeightScaleFragment_ViewBinding implements Unbinder {
  private WeightScaleFragment target;

  @UiThread
  public WeightScaleFragment_ViewBinding(WeightScaleFragment target, View source) {
    this.target = target;

    // Throws if an id is missing or the view is not of the given class, naming the field in the
    // message.
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rlNoBind = Utils.findRequiredViewAsType(source, R.id.rl_no_bind, "field 'rlNoBind'", RelativeLayout.class);
    target.ivScale = Utils.findRequiredViewAsType(source, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    target.rvScales = Utils.findRequiredViewAsType(source, R.id.rv_scales, "field 'rvScales'", RecyclerView.class);
    target.rvBind = Utils.findRequiredViewAsType(source, R.id.rv_bind, "field 'rvBind'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightScaleFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.ivImg = null;
    target.rlNoBind = null;
    target.ivScale = null;
    target.rvScales = null;
    target.rvBind = null;
  }
}
