/*
 * Starts the app from its launcher through AppRunner and follows it to the screen it settles on.
 * It then prints that screen's class name and every visible text in its view tree, walking the
 * tree depth first.
 */
package com.minevia.modus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine (README): Robolectric is the Android host. It runs the app from
 * its launcher, lets it settle, and prints the screen it reached with that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Activity screen = AppRunner.start();
        // A null start means no launcher screen was found, so the run ends quietly instead of
        // failing.
        if (screen == null) {
            System.out.println("The manifest names no launcher screen.");
            return;
        }
        screen = AppRunner.follow(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text view prints its hint in brackets instead; views that are neither text
            // views nor groups print nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
