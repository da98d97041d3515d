/*
 * Click listener that runs the callback's onComplete and then dismisses the dialog, so the
 * callback runs while the dialog is still showing.
 */
package com.minevia.modus.util;

import android.app.Dialog;
import android.view.View;

import com.minevia.modus.callback.Callback;

public final class ConfirmClickListener implements View.OnClickListener {

    final Dialog dialog;
    final Callback callback;

    public ConfirmClickListener(Callback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        callback.onComplete();
        dialog.dismiss();
    }
}
