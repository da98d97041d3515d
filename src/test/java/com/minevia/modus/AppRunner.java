/*
 * Test helpers that drive the app under Robolectric. Accounts, pets and devices are put into
 * ModusServer directly. Screens are opened from intents through ActivityControllers, and after
 * each step settle runs the main looper until the app's background requests finish. The counters
 * and the map of opened screens are static, so they last across the tests of one run.
 */
package com.minevia.modus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.server.ModusServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would under Robolectric: MyApplication (made by Robolectric from the
 * manifest), then the launcher screen, against the server stand-in; the person's "allow" answers
 * the permissions the manifest asks for, and each screen that the app opens is opened in turn.
 */
public final class AppRunner {

    /**
     * Each new account takes the next number, so phone numbers and e-mails never repeat within a
     * run.
     */
    private static int users;
    /**
     * Pet ids are handed out upward from this value; the first pet made here gets 800001.
     */
    private static int pets = 800000;
    /** The screens opened, each with what drives its life. */
    private static final Map<Activity, ActivityController<? extends Activity>> opened = new WeakHashMap<>();

    private AppRunner() {}

    /**
     * A new account on the server stand-in (phone 1380000nnnn, e-mail usernnnn@example.com,
     * password abc123), whose token and uid are stored as a login stores them. Returns {token, id}.
     */
    public static JSONObject signedIn() throws Exception {
        ModusServer.start();
        users++;
        // %04d pads the counter, so the 7th account's phone number ends in 0007.
        JSONObject session = ModusServer.addUser(String.format("1380000%04d", users),
                "user" + users + "@example.com", "abc123");
        KeyValueStore.saveKeyValue("token", session.getString("token"));
        KeyValueStore.saveKeyValue("uid", String.valueOf(session.getIntValue("id")));
        return session;
    }

    /** Opens the launcher screen, or returns null where the manifest names none. */
    public static Activity start() throws Exception {
        ModusServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            // Every permission the manifest asks for is granted up front, so the app's permission
            // checks find it granted.
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch == null ? null : open(launch);
    }

    /** Opens the screen the intent names, as the system would, and lets it settle. */
    public static Activity open(Intent intent) throws Exception {
        // ButterKnife turns clicks off until a post re-enables them; a test that ends right after a
        // click leaves that post unrun when Robolectric resets the looper, so clicks start enabled.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The intent must name its component explicitly; the class is loaded by that name and must
        // be an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the new activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Weak keys let closed screens be collected. leaveAndReturn only works on a screen opened
        // here, since any other has no controller.
        opened.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The person goes from the screen to another one and comes back; the app then runs until it settles. */
    public static void leaveAndReturn(Activity screen) throws InterruptedException {
        // Calls onPause, onStop, onRestart, onStart and onResume in that order, as when another
        // screen covers this one and closes.
        opened.get(screen).pause().stop().restart().start().resume();
        settle();
    }

    /**
     * Runs the main looper for five seconds of its clock, delayed tasks included, and on while the
     * app's requests are still under way, so that their replies come back.
     */
    public static void settle() throws InterruptedException {
        // Needs RequestExecutor's executor to be a ThreadPoolExecutor, whose task counts show
        // whether requests are still running.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) RequestExecutor.getInstance().executor;
        boolean busy = false;
        // At least 25 rounds of 200 ms, five seconds of looper time. While requests remain it goes
        // on, up to 500 rounds or 100 seconds; busy is checked after each round.
        for (int i = 0; i < 25 || busy && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Real time for the request threads to progress, since idleFor moves only the looper
            // clock.
            Thread.sleep(20);
            busy = requests.getCompletedTaskCount() < requests.getTaskCount();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app asked for last, or returns null where it asked for none. */
    public static Activity next() throws Exception {
        // Each call takes one intent off Robolectric's list of started activities, so repeated
        // calls work through them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Follows every screen the app opens from the given one, and returns the last. */
    public static Activity follow(Activity screen) throws Exception {
        // Each open settles, which may start another screen; if no screen was started, the given
        // one is returned.
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        return screen;
    }

    /** A person's tap on the view; the app then runs until it settles. */
    public static void click(View view) throws InterruptedException {
        // performClick runs the view's click listener at once; settle then lets its posts and
        // requests finish.
        view.performClick();
        settle();
    }

    /** A person's tap on the screen's view id; the app then runs until it settles. */
    public static void click(Activity screen, int id) throws InterruptedException {
        click(screen.findViewById(id));
    }

    /** A tap on the view, then the screen the app opens for it (null: none). */
    public static Activity clickThrough(View view) throws Exception {
        click(view);
        return next();
    }

    /** A tap on the screen's view id, then the screen the app opens for it (null: none). */
    public static Activity clickThrough(Activity screen, int id) throws Exception {
        return clickThrough(screen.findViewById(id));
    }

    /** Confirms the dialog shown last, then returns the screen the app opens (null: none). */
    public static Activity confirm() throws Exception {
        // The latest dialog must have a view with id btn_ok; getLatestDialog gives null when no
        // dialog has been shown.
        return clickThrough(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** The text of the view id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's view id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the condition holds, at most 20 s: requests run in the background. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 50 ms real time. If the condition never holds it returns quietly, so
        // the caller must assert it afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idle runs only the tasks already due and does not move the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Home's Me tab, then the screen its view id opens. */
    public static Activity meTab(Activity home, int id) throws Exception {
        click(home, R.id.tv_tab_me);
        return clickThrough(home, id);
    }

    /** The page of Home that a fragment of the type shows. */
    public static View tab(Activity home, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            // The first added fragment of the type wins; its view is null if it has not been
            // created.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not on Home");
    }

    /** The list's row at the position. */
    public static View row(RecyclerView list, int position) {
        // The position must be laid out, or the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The app from its start to Home, its device tab tabId (the page type), then the screen of the
     * tab's first device; the tab stores the devices locally as it lists them.
     */
    public static Activity firstDevice(int tabId, Class<? extends Fragment> page) throws Exception {
        Activity home = follow(start());
        click(home, tabId);
        // Taps row 0 of the page's rv_scales list and returns the screen that the tap starts.
        return clickThrough(row(tab(home, page).findViewById(R.id.rv_scales), 0));
    }

    /** A pet of the user uid that the server stand-in already has (made on another phone). */
    public static JSONObject pet(int uid, String nickname) {
        // The counter and ModusServer.pets change under the ModusServer class lock, so code
        // synchronized on that class sees both updates together.
        synchronized (ModusServer.class) {
            // fastjson accepts the unquoted keys and single quotes; fluentPut returns the object,
            // so id, pid and nickname are set in one chain.
            JSONObject pet = JSON.parseObject("{type:1,variety:10,weight:12.5,birthday:'2020-03-07',sex:1,"
                    + "headImgUrl:'',skinColor:'black',status:1,introduction:'Likes walks',petFoodBrand:1,"
                    + "petFoodSubBrand:12}").fluentPut("id", ++pets).fluentPut("pid", uid).fluentPut("nickname", nickname);
            // Keyed by the new id, which is also the pet's id field; the owner's uid sits in the
            // pet's pid field.
            ModusServer.pets.put(pets, pet);
            return pet;
        }
    }

    /**
     * A device from the factory on the server stand-in (code no, secret "s" + no, Bluetooth address
     * mac), owned by the user uid (0: none) and linked to the pet pid (0: none); returns its id.
     */
    public static int device(String type, String no, String mac, int uid, int pid) {
        synchronized (ModusServer.class) {
            // The value after no is "s" + no, so no "123" gives "s123".
            int id = ModusServer.addDevice(type, no, "s" + no, mac);
            ModusServer.devices.get(type).get(id).fluentPut("uid", uid).fluentPut("pid", pid);
            return id;
        }
    }
}
