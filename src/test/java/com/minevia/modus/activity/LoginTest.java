/*
 * Login tests: each one stores an empty token through start() and follows the app's start, so the
 * chain ends on a login screen. The locale qualifier picks the phone screen (zh-rCN) or the email
 * screen (default). Users come from ModusServer.addUser, and RegisterTest's submit and signedInAs
 * fill the fields, tap, and check the session that results.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.activity.RegisterTest.signedInAs;
import static com.minevia.modus.activity.RegisterTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** J1-J3: with no stored token the start opens the login screen of the locale; a login opens home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Activity start() throws Exception {
        // An empty token makes the start open a login screen instead of Home.
        KeyValueStore.saveKeyValue("token", "");
        return AppRunner.follow(AppRunner.start());
    }

    @Test
    public void theStartAsksForStorageThenOpensTheLoginScreen() throws Exception {
        // This test builds WelcomeActivity itself rather than calling AppRunner.start, so it
        // starts ModusServer first.
        ModusServer.start();
        KeyValueStore.saveKeyValue("token", "");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRunner.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the system's permission dialog is all that opens until the person answers it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(welcome.getApplication()).getNextStartedActivity().getAction());
        // The permission dialog is the only start; a second read finds nothing queued.
        assertNull(shadowOf(welcome.getApplication()).getNextStartedActivity());

        shadowOf(welcome.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting in the shadow does not notify the screen, so the result callback is called by
        // hand with a granted result.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRunner.settle();
        // Without a locale qualifier, the start opens the email login screen.
        assertEquals(LoginEmailActivity.class.getName(),
                shadowOf(welcome.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void logInByPhone() throws Exception {
        JSONObject user = ModusServer.addUser("13900000701", null, "abc123");
        Activity screen = start();
        assertEquals(LoginActivity.class, screen.getClass());
        // zh-rCN gives LoginActivity with a phone field; a correct login finishes the screen.
        submit(screen, R.id.btn_login, R.id.et_phone, "13900000701", R.id.et_password, "abc123");
        assertTrue(screen.isFinishing());
        signedInAs(user);
    }

    @Test
    public void logInByEmail() throws Exception {
        JSONObject user = ModusServer.addUser(null, "login0702@example.org", "abc123");
        Activity screen = start();
        assertEquals(LoginEmailActivity.class, screen.getClass());
        submit(screen, R.id.btn_login, R.id.et_email, "login0702@example.org", R.id.et_password, "abc123");
        signedInAs(user);
    }

    @Test
    public void emailLoginChecksItsInputAndRefusesAWrongPassword() throws Exception {
        ModusServer.addUser(null, "login0703@example.org", "abc123");
        Activity screen = start();
        // "login0703@example" is refused with tip_email, and "abc" is refused with tip_password.
        assertEquals(screen.getString(R.string.tip_email), submit(screen, R.id.btn_login,
                R.id.et_email, "login0703@example", R.id.et_password, "abc123"));
        assertEquals(screen.getString(R.string.tip_password), submit(screen, R.id.btn_login,
                R.id.et_email, "login0703@example.org", R.id.et_password, "abc"));
        // Only the password changes here; the email from the previous submit stays in its field,
        // so the wrong password reaches the server, which refuses it.
        assertEquals(screen.getString(R.string.error_http_request), submit(screen, R.id.btn_login,
                R.id.et_password, "abc124"));
        assertEquals("", KeyValueStore.getKeyValue("token"));
        assertFalse(screen.isFinishing());
    }
}
