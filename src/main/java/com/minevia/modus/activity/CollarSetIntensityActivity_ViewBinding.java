/*
 * Binds CollarSetIntensityActivity's tvIntensity and svIntensity from the layout by id, on top of
 * the title bindings from the parent class; unbind clears both fields before handing off to the
 * parent.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;

public class CollarSetIntensityActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private CollarSetIntensityActivity target;

    @UiThread
    public CollarSetIntensityActivity_ViewBinding(CollarSetIntensityActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup requires a view with this id and type; the quoted string names the field in
        // the error raised when it is absent.
        target.tvIntensity = Utils.findRequiredViewAsType(source, R.id.tv_intensity, "field 'tvIntensity'", TextView.class);
        target.svIntensity = Utils.findRequiredViewAsType(source, R.id.sv_intensity, "field 'svIntensity'", HorizontalScaleScrollView.class);
    }

    @Override
    public void unbind() {
        CollarSetIntensityActivity target = this.target;
        // A second unbind call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIntensity = null;
        target.svIntensity = null;

        super.unbind();
    }
}
