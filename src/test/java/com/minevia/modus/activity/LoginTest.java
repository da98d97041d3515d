package com.minevia.modus.activity;

import static com.minevia.modus.activity.RegisterTest.signedInAs;
import static com.minevia.modus.activity.RegisterTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** J1-J3: with no stored token the start opens the login screen of the locale; a login opens home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static Activity start() throws Exception {
        KeyValueStore.saveKeyValue("token", "");
        return AppRunner.follow(AppRunner.start());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void logInByPhone() throws Exception {
        JSONObject user = ModusServer.addUser("13900000701", null, "abc123");
        Activity screen = start();
        assertEquals(LoginActivity.class, screen.getClass());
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
        assertEquals(screen.getString(R.string.tip_email), submit(screen, R.id.btn_login,
                R.id.et_email, "login0703@example", R.id.et_password, "abc123"));
        assertEquals(screen.getString(R.string.tip_password), submit(screen, R.id.btn_login,
                R.id.et_email, "login0703@example.org", R.id.et_password, "abc"));
        submit(screen, R.id.btn_login, R.id.et_password, "abc124");
        // the first request of a run (OkHttp and TLS set up) can outlast one settle
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            AppRunner.settle();
        }
        assertEquals(screen.getString(R.string.error_http_request), ShadowToast.getTextOfLatestToast());
        assertEquals("", KeyValueStore.getKeyValue("token"));
        assertFalse(screen.isFinishing());
    }
}
