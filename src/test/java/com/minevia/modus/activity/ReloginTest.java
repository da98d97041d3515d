/*
 * Signs in, overwrites the stored token with one the server rejects, and starts the app. It then
 * checks that the relogin dialog appears and that confirming it opens LoginActivity and finishes
 * the welcome screen.
 */
package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.net.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J9: a stored token the server no longer knows (code 100) leads to the login screen for the locale. */
@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        AppRunner.signedIn();
        KeyValueStore.saveKeyValue("token", "expired");
        Activity welcome = AppRunner.start();
        // getLatestDialog returns null when no dialog was shown, so this line then throws instead
        // of comparing.
        assertEquals(welcome.getString(R.string.tip_relogin),
                AppRunner.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg));

        assertEquals(LoginActivity.class, AppRunner.confirm().getClass());
        assertTrue(welcome.isFinishing());
    }
}
