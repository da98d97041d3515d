/*
 * Binds the nickname editor's text box, id et, to etNickname on top of the base title bindings;
 * unbind clears it once and throws if repeated.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetNicknameModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetNicknameModifyActivity target;

  @UiThread
  public PetNicknameModifyActivity_ViewBinding(PetNicknameModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et, "field 'etNickname'", EditText.class);
  }

  @Override
  public void unbind() {
    PetNicknameModifyActivity target = this.target;
    // A repeated unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;

    super.unbind();
  }
}
