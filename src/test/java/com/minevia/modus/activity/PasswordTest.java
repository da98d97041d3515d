/*
 * Password reset and change tests. Each test works the screens through RegisterTest's submit and
 * reads the sent code with ModusServer.code. It then proves what the server now accepts by logging
 * in with OkHttp in serverTakes, outside the app and its stored token.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.activity.RegisterTest.fromLogin;
import static com.minevia.modus.activity.RegisterTest.signedInAs;
import static com.minevia.modus.activity.RegisterTest.submit;
import static com.minevia.modus.activity.RegisterTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.util.RsaUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J6 to J8: resetting the password from the login screen, and changing it from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** True when the server takes this password at POST /login (key is mobile or email). */
    static boolean serverTakes(String key, String account, String password) throws Exception {
        FormBody form = new FormBody.Builder().add(key, account)
                .add("password", RsaUtils.encryptToBase64(RuntimeEnvironment.getApplication(), password)).build();
        // The server base is read from the system property modus.api.url, not from
        // ModusServer.start().
        Request login = new Request.Builder().url(System.getProperty("modus.api.url") + "/login").post(form).build();
        // Code 0 in the JSON reply counts as a password the server accepts.
        return JSON.parseObject(new OkHttpClient().newCall(login).execute().body().string()).getIntValue("code") == 0;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void resetByPhoneWithTheSmsCode() throws Exception {
        String phone = "13912340601";
        ModusServer.addUser(phone, null, "abc123");
        Activity screen = fromLogin(LoginActivity.class, R.id.tv_find_password);
        submit(screen, R.id.btn_code, R.id.et_phone, phone);
        assertEquals(screen.getString(R.string.tip_password_not_equal), submit(screen, R.id.btn_submit,
                R.id.et_code, ModusServer.code(phone), R.id.et_password, "new456", R.id.et_password1, "new457"));
        // Fields not named keep their values: et_password stays "new456", and et_password1 now
        // matches it, so only the wrong code leads to the refusal.
        assertEquals(screen.getString(R.string.error_http_request), submit(screen, R.id.btn_submit,
                R.id.et_code, "wrong", R.id.et_password1, "new456"));
        // After the refused attempts the old password still works.
        assertTrue(serverTakes("mobile", phone, "abc123"));

        // Only the code is replaced; the matching new passwords are still in their fields.
        submit(screen, R.id.btn_submit, R.id.et_code, ModusServer.code(phone));
        signedInAs(user("mobile", phone));
        assertTrue(serverTakes("mobile", phone, "new456"));
    }

    @Test
    public void resetByEmailWithTheEmailCode() throws Exception {
        String email = "reset0701@example.org";
        ModusServer.addUser(null, email, "abc123");
        Activity screen = fromLogin(LoginEmailActivity.class, R.id.tv_find_password);
        assertEquals(screen.getString(R.string.tip_email), submit(screen, R.id.btn_code, R.id.et_email, "reset0701@"));
        // The button stays enabled after the refused address, so a second tap can send the code.
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());
        submit(screen, R.id.btn_code, R.id.et_email, email);
        // A password that contains a space is refused with tip_password, even when both fields
        // match.
        assertEquals(screen.getString(R.string.tip_password), submit(screen, R.id.btn_submit,
                R.id.et_code, ModusServer.code(email), R.id.et_password, "new 456", R.id.et_password1, "new 456"));
        submit(screen, R.id.btn_submit, R.id.et_password, "new456", R.id.et_password1, "new456");
        signedInAs(user("email", email));
        assertTrue(serverTakes("email", email, "new456"));
        // The old password no longer logs in after the reset.
        assertFalse(serverTakes("email", email, "abc123"));
    }

    @Test
    public void changeThePasswordFromTheMeTab() throws Exception {
        String email = ModusServer.users.get(AppRunner.signedIn().getIntValue("id")).getString("email");
        Activity screen = AppRunner.meTab(AppRunner.follow(AppRunner.start()), R.id.tv_modify);
        // On this screen the submit button is btn_login.
        assertEquals(screen.getString(R.string.tip_password_not_equal), submit(screen, R.id.btn_login,
                R.id.et_old_password, "abc123", R.id.et_password, "new456", R.id.et_password1, "new654"));
        assertEquals(screen.getString(R.string.error_http_request), submit(screen, R.id.btn_login,
                R.id.et_old_password, "abc124", R.id.et_password1, "new456"));
        assertFalse(screen.isFinishing());

        // Only the old password is corrected; both new fields already hold "new456".
        assertEquals(screen.getString(R.string.modify_success), submit(screen, R.id.btn_login,
                R.id.et_old_password, "abc123"));
        assertTrue(screen.isFinishing());
        assertTrue(serverTakes("email", email, "new456"));
    }
}
