/*
 * Binds the sex editor's label and its two-option scale view on top of the base title bindings.
 * unbind clears both fields once, then releases the base bindings.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;

public class PetSexModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetSexModifyActivity target;

  @UiThread
  public PetSexModifyActivity_ViewBinding(PetSexModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required; a layout without either id throws while the screen is being bound.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.svSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'svSex'", TwoPhaseTextScaleView.class);
  }

  @Override
  public void unbind() {
    PetSexModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind is rejected at the check above.
    this.target = null;

    target.tvSex = null;
    target.svSex = null;

    super.unbind();
  }
}
