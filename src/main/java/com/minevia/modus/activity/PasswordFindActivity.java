/*
 * Lets a user reset a forgotten password by phone number. The code button checks the number,
 * starts a 60-second countdown on itself and requests an SMS code. The submit button checks the
 * phone, the code and the two new-password fields, encrypts the password and posts it with phone
 * and code to /forgetPwd. A LoginResponse with a token and a positive id is stored through
 * saveData, and the user moves on to HomeActivity. The Handler and the countdown field are shared
 * by the click handler, which starts the ticks, and by onDestroy, which drops any pending one.
 */
package com.minevia.modus.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.response.LoginResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.RsaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PasswordFindActivity extends BaseTitleActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Number of ticks already shown in the current countdown; it is set back to 0 when the
     * countdown ends and the button is enabled again.
     */
    int countdown = 0;
    Handler handler;

    @Override
    public void setView() {
        setContentView(R.layout.activity_find_password);
        // Each message is one tick. With countdown at 0 the button shows "60" and the next tick is
        // posted one second later, so the labels run from 60 down to 1. On the sixty-first
        // message, about 60 seconds after the first, the counter resets and the button gets back
        // its enabled state and original text.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (countdown < 60) {
                    btnCode.setText(("" + (60 - countdown)));
                    handler.sendEmptyMessageDelayed(0, 1000);
                    countdown++;
                } else {
                    countdown = 0;
                    btnCode.setEnabled(true);
                    btnCode.setText(R.string.get_code);
                }
                return true;
            }
        });
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.find_password);
    }

    @Override
    protected void onStart() {
        super.onStart();
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                String phone = etPhone.getText().toString();
                // Accepts only eleven digits starting with one of the listed 13x, 14x, 15x, 17x or
                // 18x prefixes; e.g. "13812345678" passes, while a ten-digit number or one
                // starting with 154 fails.
                if (StringUtils.anyNullOrEmpty(phone) || !Pattern.matches("^((13[0-9])|(14[57])|(15[^4,\\D])|(17[0135678])|(18[0-9]))\\d{8}$", phone)) {
                    showMessage(R.string.tip_phone);
                    return;
                }
                // The button is disabled before the first tick so a second tap can't start a
                // parallel countdown; the SMS request's plain Response is ignored by
                // handleResponse.
                btnCode.setEnabled(false);
                handler.sendEmptyMessage(0);
                doHttpTask("/getSmsCode?type=3&mobile=" + phone, "GET", false, null, Response.class);
                break;
            case R.id.btn_submit:
                phone = etPhone.getText().toString();
                if (StringUtils.anyNullOrEmpty(phone) || !Pattern.matches("^((13[0-9])|(14[57])|(15[^4,\\D])|(17[0135678])|(18[0-9]))\\d{8}$", phone)) {
                    showMessage(R.string.tip_phone);
                    return;
                }
                String code = etCode.getText().toString();
                if (StringUtils.anyNullOrEmpty(code)) {
                    showMessage(R.string.tip_code);
                    return;
                }

                String password = etPassword.getText().toString();
                String password1 = etPassword1.getText().toString();
                if (StringUtils.anyNullOrEmpty(password, password1)) {
                    showMessage(R.string.tip_input_password);
                    return;
                }
                // The new password must be 6 to 16 ASCII letters or digits; only the first field
                // is pattern-checked because the next test requires the second to equal it.
                if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", password)) {
                    showMessage(R.string.tip_password);
                    return;
                }
                if (!password.equals(password1)) {
                    showMessage(R.string.tip_password_not_equal);
                    return;
                }
                // The value returned by RsaUtils replaces the plain password, so only that value
                // is sent; a null or empty result stops the submit with an encryption error.
                password = RsaUtils.encryptToBase64(getApplicationContext(), password);
                if (StringUtils.anyNullOrEmpty(password)) {
                    showMessage(R.string.error_encrypt_password);
                    return;
                }
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("mobile", phone);
                requestParam.put("password", password);
                requestParam.put("code", code);
                doHttpTask("/forgetPwd", "POST", false, requestParam, LoginResponse.class);

                break;
        }
    }

    @Override
    public void handleResponse(Response response) {
        // Only the /forgetPwd call asks for a LoginResponse. The session is saved and HomeActivity
        // opened only when the token is non-empty and the id is above 0; otherwise an error is
        // shown and the user stays on this screen.
        if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            String token = loginResponse.getToken();
            int uid = loginResponse.getId();
            if (!StringUtils.anyNullOrEmpty(token) && uid > 0) {
                saveData("token", token);
                saveData("uid", String.valueOf(uid));
                ActivityStarter.startActivity(HomeActivity.class);
                finish();
            } else {
                showMessage(R.string.error_http_response);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the callback does not touch btnCode after the activity is
        // destroyed.
        handler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: LoginActivity is started and this screen finished,
        // the same as the title bar's left button set in onStart.
        ActivityStarter.startActivity(LoginActivity.class);
        finish();
    }
}
