/*
 * Butter Knife Unbinder for FeedingScaleFragment. The constructor looks up each required view in
 * source by id, checks its type and assigns it to the matching fragment field; unbind sets those
 * fields back to null and drops the target. Calling unbind a second time throws
 * IllegalStateException.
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

public class FeedingScaleFragment_ViewBinding implements Unbinder {
    private FeedingScaleFragment target;

    @UiThread
    public FeedingScaleFragment_ViewBinding(FeedingScaleFragment target, View source) {
        this.target = target;

        // The quoted field description is used in the error Butter Knife raises when a required
        // view is absent or of another type.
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
        FeedingScaleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind hits the null check above
        // and throws.
        this.target = null;

        target.btnBind = null;
        target.ivImg = null;
        target.rlNoBind = null;
        target.ivScale = null;
        target.rvScales = null;
        target.rvBind = null;
    }
}
