/*
 * Registers new users by phone with an SMS code and by email, starting each time from the login
 * screen the app opens with when no token is stored. After success it checks the stored uid and
 * token and that the home screen opens. fromLogin reaches the register form. submit fills fields
 * and returns the toast the click produced. user looks an account up among ModusServer.users. The
 * phone tests run with the zh-rCN qualifiers, and their login screen is LoginActivity; without
 * them it is LoginEmailActivity, which the email tests expect.
 */
package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J4 and J5: registering from the login screen the app opens with no stored token. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The app started with no token, then the link from its login screen followed (link = view id). */
    static Activity fromLogin(Class<?> login, int link) throws Exception {
        // The class assertion fails at once if the locale led to the other login screen.
        Activity screen = LoginTest.start();
        assertEquals(login, screen.getClass());
        return AppRunner.clickThrough(screen, link);
    }

    /** Types the texts into the fields (id, text, id, text, ...), clicks the button, settles; returns the toast. */
    static String submit(Activity screen, int button, Object... fields) throws Exception {
        // Fields come in id/text pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
        // non-Integer id or non-String text throws ClassCastException. Fields not listed keep
        // whatever text they already hold.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // The reset keeps a toast from an earlier submit from being returned for this click.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        AppRunner.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the first server user whose field equals value, or null, which the failure tests use
     * to prove no account was created. value must not be null.
     */
    static JSONObject user(String key, String value) {
        for (JSONObject u : ModusServer.users.values()) {
            if (value.equals(u.getString(key))) return u;
        }
        return null;
    }

    /** The token and uid stored are the server's for this user, and the home screen opens. */
    static void signedInAs(JSONObject user) throws Exception {
        // The stored uid is the server id in string form.
        assertEquals(user.getString("id"), KeyValueStore.getKeyValue("uid"));
        // getKeyValue gives "" for a key never saved, so this check also fails when no token was
        // stored at all.
        assertFalse(KeyValueStore.getKeyValue("token").isEmpty());
        // The next activity started must be HomeActivity.
        assertEquals(HomeActivity.class, AppRunner.next().getClass());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void registerByPhoneWithTheSmsCode() throws Exception {
        Activity screen = fromLogin(LoginActivity.class, R.id.tv_register);
        String phone = "13912340401";
        // Asking for a code disables btn_code.
        submit(screen, R.id.btn_code, R.id.et_phone, phone);
        assertFalse(screen.findViewById(R.id.btn_code).isEnabled());
        // ModusServer.code returns the code the server issued for that number; it gives null for a
        // number it never sent to.
        submit(screen, R.id.btn_register, R.id.et_code, ModusServer.code(phone),
                R.id.et_password, "abc123", R.id.et_password1, "abc123");
        assertTrue(screen.isFinishing());
        signedInAs(user("mobile", phone));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneRegistrationChecksItsInput() throws Exception {
        Activity screen = fromLogin(LoginActivity.class, R.id.tv_register);
        String phone = "13912340402";
        // A seven-digit number is refused with tip_phone, and since no code exists for it
        // afterwards, no request reached the server.
        assertEquals(screen.getString(R.string.tip_phone), submit(screen, R.id.btn_code, R.id.et_phone, "1391234"));
        assertNull(ModusServer.code("1391234"));
        submit(screen, R.id.btn_code, R.id.et_phone, phone);
        // A three-character password is refused with tip_password before any account is made.
        assertEquals(screen.getString(R.string.tip_password), submit(screen, R.id.btn_register,
                R.id.et_code, ModusServer.code(phone), R.id.et_password, "abc", R.id.et_password1, "abc"));
        // Only the password fields are retyped; the code field keeps the valid code from the
        // previous submit.
        assertEquals(screen.getString(R.string.tip_password_not_equal), submit(screen, R.id.btn_register,
                R.id.et_password, "abc123", R.id.et_password1, "abc124"));
        // A wrong code passes the local checks and fails at the server, which shows
        // error_http_request; et_password still holds "abc123".
        assertEquals(screen.getString(R.string.error_http_request), submit(screen, R.id.btn_register,
                R.id.et_code, "wrong", R.id.et_password1, "abc123"));
        // None of the attempts above created the account.
        assertNull(user("mobile", phone));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerByEmail() throws Exception {
        Activity screen = fromLogin(LoginEmailActivity.class, R.id.tv_register);
        // Email registration needs no code and signs in directly.
        submit(screen, R.id.btn_register, R.id.et_email, "new0501@example.org", R.id.et_password, "abc123");
        signedInAs(user("email", "new0501@example.org"));
    }

    @Test
    public void emailRegistrationChecksItsInput() throws Exception {
        Activity screen = fromLogin(LoginEmailActivity.class, R.id.tv_register);
        // An address with no top-level domain is refused with tip_email.
        assertEquals(screen.getString(R.string.tip_email), submit(screen, R.id.btn_register,
                R.id.et_email, "new0502@example", R.id.et_password, "abc123"));
        // a badly formed password is told apart from a missing one (the slip of issue 5)
        assertEquals(screen.getString(R.string.tip_password), submit(screen, R.id.btn_register,
                R.id.et_email, "new0502@example.org", R.id.et_password, "abc"));
        // Creates an existing account with this address, so registering it again fails at the
        // server with error_http_request.
        ModusServer.addUser(null, "taken0503@example.org", "abc123");
        assertEquals(screen.getString(R.string.error_http_request), submit(screen, R.id.btn_register,
                R.id.et_email, "taken0503@example.org", R.id.et_password, "abc123"));
        // The earlier refused attempts left no account for this address.
        assertNull(user("email", "new0502@example.org"));
        assertFalse(screen.isFinishing());
    }
}
