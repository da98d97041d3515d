/*
 * Builds and shows a non-cancelable confirm dialog from a layout, sized to three quarters of the
 * screen width, and returns it. An ok button, if present, runs the callback and then dismisses the
 * dialog; a cancel button, if present, only dismisses it. The message view must exist, and its
 * text comes from a string resource.
 */
package com.minevia.modus.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.minevia.modus.R;
import com.minevia.modus.callback.Callback;

public final class DialogUtils {

    public static Dialog showConfirmDialog(final Context context, int layoutId, final Callback callback, int tipsId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customDialog);
        builder.setCancelable(false);
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Dialog dialog = builder.create();	// 先new出一个 Dialog
        dialog.show();
        dialog.getWindow().setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is truncated to an int; for example, a 1080 px wide display gives 810 px.
        params.width = (int)(dm.widthPixels * 0.75);
        dialog.getWindow().setAttributes(params);
        Button btnOk = view.findViewById(R.id.btn_ok);
        // The layout may leave out either button; a missing one is simply not wired.
        if (btnOk != null) {
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callback.onComplete();
                    dialog.dismiss();
                }
            });
        }

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // dialog_msg is not null-checked, so every layout passed in must contain it.
        final TextView textView = view.findViewById(R.id.dialog_msg);
        textView.setText(tipsId);

        return dialog;
    }

}
