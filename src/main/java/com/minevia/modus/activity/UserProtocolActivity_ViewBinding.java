/*
 * Binds the single text view of UserProtocolActivity to its layout and releases it in unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class UserProtocolActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UserProtocolActivity target;

    @UiThread
    public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserProtocolActivity target = this.target;
        // Guards against a second unbind. The target reference is dropped before the field, so the
        // binding holds no activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;

        super.unbind();
    }
}
