/*
 * Binds the five views RelevancePetActivity declares for its pet list, on top of the title views
 * bound by BaseTitleActivity_ViewBinding, and clears them again in unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class RelevancePetActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RelevancePetActivity target;

  @UiThread
  public RelevancePetActivity_ViewBinding(RelevancePetActivity target, View source) {
    // The parent binding runs first, so the title views are set before these lookups. Each lookup
    // throws if its id is missing from the layout or holds another view type.
    super(target, source);

    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    RelevancePetActivity target = this.target;
    // A second unbind throws. The parent's unbind runs last, after this class's own fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.rv = null;
    target.llData = null;
    target.llNoData = null;
    target.btnAdd = null;

    super.unbind();
  }
}
