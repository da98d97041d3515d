/*
 * Binds the weight label and the horizontal weight scale from the layout on top of the base title
 * binding. unbind sets both to null, then lets the base clear its views.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.HorizontalWeightScaleScrollView;

public class PetWeightModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private PetWeightModifyActivity target;

    @UiThread public PetWeightModifyActivity_ViewBinding(PetWeightModifyActivity target,
            View source)
    {
        super(target, source);

        this.target = target;

        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'",
                TextView.class);
        // The view with id sv_weight must be a HorizontalWeightScaleScrollView, or the type check
        // throws.
        target.svWeight = Utils.findRequiredViewAsType(source, R.id.sv_weight, "field 'svWeight'",
                HorizontalWeightScaleScrollView.class);
    }

    @Override public void unbind()
    {
        PetWeightModifyActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWeight = null;
        target.svWeight = null;

        super.unbind();
    }
}
