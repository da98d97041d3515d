/*
 * Binds the pet list's RecyclerView and no-data label from the layout after the base title
 * binding, and clears both on unbind.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetsActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    private PetsActivity target;

    @UiThread public PetsActivity_ViewBinding(PetsActivity target, View source)
    {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'",
                TextView.class);
    }

    @Override public void unbind()
    {
        PetsActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a repeat call fails the check above.
        this.target = null;

        target.rv = null;
        target.tvNoData = null;

        super.unbind();
    }
}
