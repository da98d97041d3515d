/*
 * Lets a user reset a forgotten password by email address, in the same flow as the phone version.
 * The code button checks the address, starts a 60-second countdown on itself and posts a code
 * request. The submit button checks the email, the code and the two new-password fields, encrypts
 * the password and posts it with the email and code to /forgetPwd. A LoginResponse with a token
 * and a positive id is stored and HomeActivity opened. The countdown field and the Handler are
 * shared by the click handler, the tick callback and onDestroy. Back navigation returns to
 * LoginEmailActivity.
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

public class PasswordFindEmailActivity extends BaseTitleActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    /**
     * Ticks shown so far in the running countdown; reset to 0 when the button is enabled again.
     */
    int countdown = 0;
    Handler handler;

    @Override
    public void setView() {
        setContentView(R.layout.activity_find_password_email);
        // Same timing as the phone screen: labels 60 down to 1 at one-second steps, then the
        // sixty-first message restores the button.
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
                ActivityStarter.startActivity(LoginEmailActivity.class);
                finish();
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.btn_submit})
    public void onClick(View view) {
        // The address is read once before the switch and used by both branches.
        String email = etEmail.getText().toString();
        switch (view.getId()) {
            case R.id.btn_code:
                if (StringUtils.anyNullOrEmpty(email) || !Pattern.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
                    showMessage(R.string.tip_email);
                    return;
                }
                btnCode.setEnabled(false);
                handler.sendEmptyMessage(0);
                // Unlike the phone screen, the code is asked for with a POST carrying email and
                // type "1"; the plain Response it returns is ignored by handleResponse.
                Map<String, String> requestParam = new HashMap<>();
                requestParam.put("email", email);
                requestParam.put("type", "1");
                doHttpTask("/getEmailCode", "POST", false, requestParam, Response.class);
                break;
            case R.id.btn_submit:

                if (StringUtils.anyNullOrEmpty(email) || !Pattern.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
                    showMessage(R.string.tip_email);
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
                // The new password must be 6 to 16 ASCII letters or digits; the confirmation only
                // has to equal it.
                if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", password)) {
                    showMessage(R.string.tip_password);
                    return;
                }
                if (!password.equals(password1)) {
                    showMessage(R.string.tip_password_not_equal);
                    return;
                }
                // Only the encrypted value is sent; a null or empty result from RsaUtils ends the
                // submit with an error.
                password = RsaUtils.encryptToBase64(getApplicationContext(), password);
                if (StringUtils.anyNullOrEmpty(password)) {
                    showMessage(R.string.error_encrypt_password);
                    return;
                }
                // Reuses the variable declared in the code branch; a new map is built, so nothing
                // from a code request carries over.
                requestParam = new HashMap<>();
                requestParam.put("email", email);
                requestParam.put("password", password);
                requestParam.put("code", code);
                doHttpTask("/forgetPwd", "POST", false, requestParam, LoginResponse.class);

                break;
        }
    }

    @Override
    public void handleResponse(Response response) {
        // The session is stored only for a non-empty token and an id above 0; any other
        // LoginResponse shows an error and the user stays here.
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
        // Cancels a pending tick so no callback runs against the destroyed screen.
        handler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always goes to LoginEmailActivity rather than the previous
        // task entry.
        ActivityStarter.startActivity(LoginEmailActivity.class);
        finish();
    }
}
