/*
 * Binds the skin edit screen's text field. The base binding first wires the shared title views,
 * then et is filled from the layout by id. unbind clears et, then lets the base clear its views,
 * and a second unbind throws.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetSkinModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private PetSkinModifyActivity target;

    @UiThread public PetSkinModifyActivity_ViewBinding(PetSkinModifyActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    }

    @Override public void unbind()
    {
        PetSkinModifyActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et = null;

        super.unbind();
    }
}
