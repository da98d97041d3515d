/*
 * Binds the single text box of the introduction editor on top of the base title bindings, and
 * clears it again on unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetIntroductionModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetIntroductionModifyActivity target;

  @UiThread
  public PetIntroductionModifyActivity_ViewBinding(PetIntroductionModifyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    PetIntroductionModifyActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;

    super.unbind();
  }
}
