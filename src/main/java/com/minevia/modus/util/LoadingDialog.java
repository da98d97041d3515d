/*
 * Dialog with a fixed loading layout that shows a message from a string resource and runs a frame
 * animation while it is visible. onStart sets the drawable and starts it each time the dialog is
 * shown, and onStop stops it.
 */
package com.minevia.modus.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevia.modus.R;

public final class LoadingDialog extends Dialog {

    private TextView messageView;
    private ImageView loadingView;
    AnimationDrawable animation;

    public LoadingDialog(Context context, int resId) {
        super(context, R.style.customDialog);

        setContentView(R.layout.loading);
        messageView = findViewById(R.id.tv_load);
        loadingView = findViewById(R.id.iv_load);

        messageView.setText(resId);
    }

    @Override
    protected final void onStart() {
        super.onStart();

        // The drawable is set on every start, so the cast below holds only if that resource is an
        // animation list.
        loadingView.setImageResource(R.drawable.loading);

        animation = (AnimationDrawable) loadingView.getDrawable();
        animation.start();
    }

    @Override
    protected final void onStop() {
        super.onStop();

        // animation is still null if onStop comes before any onStart.
        if (animation != null) {
            animation.stop();
        }
    }
}
