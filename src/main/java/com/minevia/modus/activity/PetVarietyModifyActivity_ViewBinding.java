/*
 * Finds the breed screen's search field and its two lists, breeds and letter index, after the base
 * title binding, and clears them on unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetVarietyModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private PetVarietyModifyActivity target;

    @UiThread public PetVarietyModifyActivity_ViewBinding(PetVarietyModifyActivity target,
            View source)
    {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // hold all three.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
                EditText.class);
        target.rvDogs = Utils.findRequiredViewAsType(source, R.id.rv_dogs, "field 'rvDogs'",
                RecyclerView.class);
        target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'",
                RecyclerView.class);
    }

    @Override public void unbind()
    {
        PetVarietyModifyActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearch = null;
        target.rvDogs = null;
        target.rvIndex = null;

        // Base views are cleared last, after this class's own fields.
        super.unbind();
    }
}
