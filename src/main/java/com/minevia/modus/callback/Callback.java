/*
 * A single callback with no arguments and no result; the caller decides when onComplete runs.
 */
package com.minevia.modus.callback;

/**
 * Called once an action the user confirmed has to run, e.g. the OK of a confirm dialog.
 */
public interface Callback {

    void onComplete();
}
