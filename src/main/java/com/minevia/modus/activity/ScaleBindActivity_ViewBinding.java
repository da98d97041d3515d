/*
 * Binds ScaleBindActivity's five text and image views plus the bind button, after the parent
 * binding sets the title views. The bind button is both a field and a click source. It is found
 * once, cast to Button for the field, and kept here so unbind can detach its listener. Clicks go
 * through a debouncing listener to the activity's no-argument onClick.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class ScaleBindActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ScaleBindActivity target;

  private View btnBindView;

  @UiThread
  public ScaleBindActivity_ViewBinding(final ScaleBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvScaleType = Utils.findRequiredViewAsType(source, R.id.tv_scale_type, "field 'tvScaleType'", TextView.class);
    target.ivScaleType = Utils.findRequiredViewAsType(source, R.id.iv_scale_type, "field 'ivScaleType'", ImageView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.tv_product_no, "field 'tvProductNo'", TextView.class);
    target.tvScaleBinded = Utils.findRequiredViewAsType(source, R.id.tv_scale_binded, "field 'tvScaleBinded'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    // castView throws an exception if the view under that id is not a Button.
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScaleBindActivity target = this.target;
    // unbind is one-shot: the target is cleared first, so a repeat call throws. The fields and the
    // listener are then released before the parent clears the title views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScaleType = null;
    target.ivScaleType = null;
    target.tvProductType = null;
    target.tvProductNo = null;
    target.tvScaleBinded = null;
    target.btnBind = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;

    super.unbind();
  }
}
