/*
 * Binds the label and the image scale of UserSexyModifyActivity to their layout views, as a
 * TextView and a TwoPhaseImageScaleView, and clears both in unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.TwoPhaseImageScaleView;

public class UserSexyModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UserSexyModifyActivity target;

    @UiThread
    public UserSexyModifyActivity_ViewBinding(UserSexyModifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvSexy = Utils.findRequiredViewAsType(source, R.id.tv_sexy, "field 'tvSexy'", TextView.class);
        // No click listener is attached here; the activity sets the scale's scroll listener
        // itself.
        target.svSexyImg = Utils.findRequiredViewAsType(source, R.id.sv_sexy_img, "field 'svSexyImg'", TwoPhaseImageScaleView.class);
    }

    /**
     * A second call throws IllegalStateException. The base bindings are released last.
     */
    @Override
    public void unbind() {
        UserSexyModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSexy = null;
        target.svSexyImg = null;

        super.unbind();
    }
}
