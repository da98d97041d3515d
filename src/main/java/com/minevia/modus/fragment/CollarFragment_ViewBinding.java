/*
 * Points the CollarFragment fields at the bind button, the prompt image, the no-bind panel, the
 * bound-state image, the collar list and the bound panel in the inflated view. It nulls them again
 * on unbind, when the view is destroyed.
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

public class CollarFragment_ViewBinding implements Unbinder {
  private CollarFragment target;

  @UiThread
  public CollarFragment_ViewBinding(CollarFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the fragment_scale layout must provide all six ids with these
    // view types.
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
    CollarFragment target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running twice.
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
