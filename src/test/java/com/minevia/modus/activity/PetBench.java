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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.server.ModusServer;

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
    static int petIds = 800000;
    protected int uid;
    protected Activity home;

    @Before
    public void openHome() throws Exception {
        uid = AppRunner.signedIn().getIntValue("id");
        home = AppRunner.follow(AppRunner.start());
    }

    /** The pets list, opened from the Me tab. */
    protected Activity pets() throws Exception {
        click(home, R.id.tv_tab_me);
        home.findViewById(R.id.ll_pets).performClick();
        return AppRunner.next();
    }

    /** A pet of this user that the server already has (made on another phone). */
    protected JSONObject serverPet(String nickname) {
        synchronized (ModusServer.class) {
            JSONObject pet = JSON.parseObject("{type:1,variety:10,weight:12.5,birthday:'2020-03-07',sex:1,"
                    + "headImgUrl:'',skinColor:'black',status:1,introduction:'Likes walks',petFoodBrand:1,"
                    + "petFoodSubBrand:12}").fluentPut("id", ++petIds).fluentPut("pid", uid).fluentPut("nickname", nickname);
            ModusServer.pets.put(petIds, pet);
            return pet;
        }
    }

    /** The details of a server pet, opened from its row in the list. */
    protected Activity info(String nickname) throws Exception {
        serverPet(nickname);
        return row(pets(), R.id.rv, R.id.root, nickname);
    }

    /** Taps the row (rowId inside it) of the list listId that shows text; returns the screen it opens. */
    static Activity row(Activity screen, int listId, int rowId, String text) throws Exception {
        ViewGroup list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).findViewById(rowId).performClick();
                AppRunner.settle();
                return AppRunner.next();
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppRunner.settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
        float x = picker.getWidth() / 2f, density = picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + from * density, 5, 0));
        if (from != to) picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + to * density, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + to * density, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown again when the one above it has closed. */
    static void back(Activity screen) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppRunner.settle();
    }
}
