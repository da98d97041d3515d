package com.minevia.modus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.server.ModusServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app as Android would under Robolectric: MyApplication (made by Robolectric from the
 * manifest), then the launcher screen, against the server stand-in; the person's "allow" answers
 * the permissions the manifest asks for, and each screen that the app opens is opened in turn.
 */
public final class AppRunner {

    private static int users;

    private AppRunner() {}

    /**
     * A new account on the server stand-in (phone 1380000nnnn, e-mail usernnnn@example.com,
     * password abc123), whose token and uid are stored as a login stores them. Returns {token, id}.
     */
    public static JSONObject signedIn() throws Exception {
        ModusServer.start();
        users++;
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
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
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
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper for five seconds of its clock, delayed tasks included, and on while the
     * app's requests are still under way, so that their replies come back.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) RequestExecutor.getInstance().executor;
        boolean busy = false;
        for (int i = 0; i < 25 || busy && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            busy = requests.getCompletedTaskCount() < requests.getTaskCount();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app asked for last, or returns null where it asked for none. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Follows every screen the app opens from the given one, and returns the last. */
    public static Activity follow(Activity screen) throws Exception {
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        return screen;
    }
}
