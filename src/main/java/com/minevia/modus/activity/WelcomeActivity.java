/*
 * Splash screen that decides where the app starts. Once the storage permission check passes, it
 * either routes to a login screen or checks the saved token with the server. Both paths keep the
 * screen up for at least one second, measured from startTime set in afterGrant. A valid check
 * stores the returned token and opens HomeActivity, and an empty token in the response sends the
 * user to login. Back presses are swallowed until an HTTP error occurs.
 */
package com.minevia.modus.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.minevia.modus.R;
import com.minevia.modus.data.response.LoginResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.LocaleUtil;

public class WelcomeActivity extends ImmersiveActivity {

    Handler handler;
    long startTime;
    /**
     * Starts true so Back cannot leave the splash while the token check may still be running; only
     * onHttpError clears it.
     */
    boolean backBlocked;

    public WelcomeActivity() {
        handler = new Handler();
        backBlocked = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读写权限
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When checkPermission returns false, this method does not call afterGrant.
            afterGrant();
        }
    }

    @Override
    void afterGrant() {
        startTime = SystemClock.uptimeMillis();
        // With no saved token, wait a fixed 1000 ms, then open LoginActivity for a Chinese locale
        // or LoginEmailActivity otherwise.
        if (StringUtils.anyNullOrEmpty(token)) {
            handler.postDelayed(() -> {
                if (LocaleUtil.isChineseLocale(getApplicationContext())) {
                    ActivityStarter.startActivity(LoginActivity.class);
                } else {
                    ActivityStarter.startActivity(LoginEmailActivity.class);
                }
                finish();
            }, 1_000);
        } else {
            // A saved token is checked with the server; the result arrives in handleResponse or
            // onHttpError.
            doHttpTask("/token/check", "GET", false, null, LoginResponse.class);
        }
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void handleResponse(Response response) {
        if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            if (StringUtils.anyNullOrEmpty(loginResponse.getToken())) {
                showMessage(R.string.error_http_response);
                if (LocaleUtil.isChineseLocale(getApplicationContext())) {
                    ActivityStarter.startActivity(LoginActivity.class);
                } else {
                    ActivityStarter.startActivity(LoginEmailActivity.class);
                }
                finish();
            } else {
                KeyValueStore.saveKeyValue("token", loginResponse.getToken());
                //欢迎页至少显示1s
                long thisTime = SystemClock.uptimeMillis();
                // Example: a response 300 ms after startTime gives a delay of startTime + 1000 -
                // thisTime = 700 ms, so Home opens one second after the check began; a response at
                // 1200 ms opens Home at once.
                if (thisTime - startTime >= 1_000) {
                    ActivityStarter.startActivity(HomeActivity.class);
                    finish();
                } else {
                    handler.postDelayed(() -> {
                        ActivityStarter.startActivity(HomeActivity.class);
                        finish();
                    }, startTime + 1_000 - thisTime);
                }
            }
        }
    }

    @Override
    public void onHttpError() {
        backBlocked = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Skipping super while blocked keeps the default Back handling from running.
            return backBlocked ? false : super.onKeyDown(keyCode, event) ;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
