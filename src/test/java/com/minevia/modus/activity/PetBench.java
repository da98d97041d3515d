/*
 * Base class for the pet tests: before each test it signs in a new user and follows the start to
 * Home. Its helpers open the pets list from the Me tab, find and tap rows by the text they show,
 * send touches to pickers in dp, and bring a screen back once the one above it has closed.
 */
package com.minevia.modus.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.minevia.modus.AppRunner;
import com.minevia.modus.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The scene for the pet screens' tests: a fresh user signed in and the app run from its start to
 * HomeActivity; the pets list is opened from the Me tab, the details from a row of that list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PetBench {
    /**
     * The signed-in user's id; info creates server pets for this user.
     */
    protected int uid;
    /**
     * Home as reached by the start; pets() goes through its Me tab.
     */
    protected Activity home;

    @Before
    public void openHome() throws Exception {
        uid = AppRunner.signedIn().getIntValue("id");
        home = AppRunner.follow(AppRunner.start());
    }

    /** The pets list, opened from the Me tab. */
    protected Activity pets() throws Exception {
        return AppRunner.meTab(home, R.id.ll_pets);
    }

    /** The details of a server pet, opened from its row in the list. */
    protected Activity info(String nickname) throws Exception {
        // The pet is added on the server before the list opens, so the list loads it.
        AppRunner.pet(uid, nickname);
        return row(pets(), R.id.rv, R.id.root, nickname);
    }

    /** Taps the row (rowId inside it) of the list listId that shows text; returns the screen it opens. */
    static Activity row(Activity screen, int listId, int rowId, String text) throws Exception {
        ViewGroup list = screen.findViewById(listId);
        // Only the list's current child views are searched, so a row that is not laid out is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return AppRunner.clickThrough(list.getChildAt(i).findViewById(rowId));
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // The whole text must match; a TextView ends the search of its own branch.
            return text.equals(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition makes any view that is neither a TextView nor
        // a ViewGroup return false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A finger dragged dx dp from the picker's centre (left is negative) and lifted. */
    static void drag(Activity screen, int id, float dx) {
        touch(screen, id, 0, dx);
    }

    /** A tap dx dp right of the picker's centre, where the value that far from the chosen one is drawn. */
    static void tap(Activity screen, int id, float dx) {
        touch(screen, id, dx, dx);
    }

    /**
     * A finger put on the picker from dp right of its centre (left is negative), moved to dp and
     * lifted.
     */
    static void touch(Activity screen, int id, float from, float to) {
        View picker = screen.findViewById(id);
        // dp become pixels by the density; with density 1.5, dx 100 lands 150 px right of the
        // centre. y stays at 5 px.
        float x = picker.getWidth() / 2f, density = picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + from * density, 5, 0));
        // A move is sent only when the end point differs, so a tap is just a down and an up at the
        // same point.
        if (from != to) picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + to * density, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + to * density, 5, 0));
        // The main looper is idled so work the picker posted during the touch runs before the
        // caller reads its text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown again when the one above it has closed. */
    static void back(Activity screen) throws InterruptedException {
        // onResume is called directly because the screen above finished without this one being
        // resumed; settle then lets its reload finish.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppRunner.settle();
    }
}
