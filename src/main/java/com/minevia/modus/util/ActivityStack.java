/*
 * Lazily created singleton that exposes a public static Stack of activities; the stack starts
 * null, and getInstance does not create it.
 */
package com.minevia.modus.util;

import android.app.Activity;

import java.util.Stack;

public final class ActivityStack {

    private ActivityStack() { }

    public static Stack<Activity> activityStack;
    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
}
