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
import com.minevia.modus.server.ModusServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, its delayed tasks included, while background requests come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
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
