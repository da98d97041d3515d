/*
 * Binds the nickname field of UserNicknameModifyActivity to its layout view and clears it in
 * unbind. Calling unbind twice throws IllegalStateException.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class UserNicknameModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UserNicknameModifyActivity target;

    @UiThread
    public UserNicknameModifyActivity_ViewBinding(UserNicknameModifyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no et_nickname or that view is not an EditText.
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    }

    @Override
    public void unbind() {
        UserNicknameModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNickname = null;

        super.unbind();
    }
}
