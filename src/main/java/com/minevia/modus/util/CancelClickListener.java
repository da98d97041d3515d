/*
 * Click listener that dismisses the dialog it was built with, whichever view it is attached to.
 */
package com.minevia.modus.util;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
