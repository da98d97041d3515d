package com.minevia.modus.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * One toast is reused, so repeated calls replace the text instead of queueing toasts.
     */
    private static Toast toast;

    public static void showToast(Context context, int resId) {
        if (toast == null) {
            // The toast is kept, so it holds the application context, not a screen.
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        else {
            toast.setText(resId);
        }

        toast.show();
    }
}
