/*
 * Makes subclass screens full-screen: the window flags are set in onCreate before the shared
 * BaseActivity setup runs, and subclasses still provide their own layout.
 */
package com.minevia.modus.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base for the splash and sign-up screens: no title bar, and the screen is shown full-screen
 * without the status bar.
 */
public abstract class ImmersiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setView puts in the content view, which super.onCreate does.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
