/*
 * Wires the status screen's label and two-option scale from the layout after the base binding has
 * set up the title views, and unbind undoes both.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;

public class PetStatusModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private PetStatusModifyActivity target;

    @UiThread public PetStatusModifyActivity_ViewBinding(PetStatusModifyActivity target,
            View source)
    {
        super(target, source);

        this.target = target;

        // The ids are tv_sex and sv_sex, the same ids the sex layout uses. A missing view or one
        // of the wrong type makes the lookup throw here.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvStatus'",
                TextView.class);
        target.svStatus = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'svStatus'",
                TwoPhaseTextScaleView.class);
    }

    @Override public void unbind()
    {
        PetStatusModifyActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails the null check above.
        this.target = null;

        target.tvStatus = null;
        target.svStatus = null;

        super.unbind();
    }
}
