/*
 * Logs a user in by phone number. Clicking login checks the phone number and password on the
 * device, encrypts the password with RsaUtils and posts both to "/login"; any failed check shows a
 * message and sends nothing. The reply comes back through handleResponse, which requires a token
 * and a positive uid before saving them with saveData and moving to HomeActivity. The register and
 * forgot-password links replace this screen with the phone versions of those screens.
 */
package com.minevia.modus.activity;

import android.view.View;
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

/**
 * Logs in by phone and password; a valid reply stores the token and uid and opens the home
 * screen. It also leads to phone registration and to the phone password reset.
 */
public class LoginActivity extends ImmersiveActivity {

    /**
     * Both fields are filled by LoginActivity_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_find_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // A single login click runs the whole sequence: validate, encrypt, send.
                String phone = etPhone.getText().toString();
                // The number must be 11 digits: an allowed three-digit prefix, then 8 digits. For
                // example, "13812345678" passes because 13[0-9] matches "138", but "15412345678"
                // fails because [^4,\D] rejects a 4 after 15.
                if (StringUtils.anyNullOrEmpty(phone)
                        || !Pattern.matches("^((13[0-9])|(14[57])|(15[^4,\\D])|(17[0135678])|(18[0-9]))\\d{8}$", phone)) {
                    showMessage(R.string.tip_phone);
                    return;
                }

                String password = etPassword.getText().toString();
                // Empty input gets its own message. Otherwise the password must be 6 to 16 ASCII
                // letters or digits, so "abc12" (five characters) and "abc_123" (underscore) both
                // fail with tip_password.
                if (StringUtils.anyNullOrEmpty(password)) {
                    showMessage(R.string.tip_input_password);
                    return;
                } else if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", password)) {
                    showMessage(R.string.tip_password);
                    return;
                }

                // Only the RSA-encrypted form of the password is sent, as on the sign-up screens.
                String encryptPassword = RsaUtils.encryptToBase64(getApplicationContext(), password);
                // A null or empty result means encryption failed; no request is made with the
                // plain password.
                if (StringUtils.anyNullOrEmpty(encryptPassword)) {
                    showMessage(R.string.error_encrypt_password);
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("password", encryptPassword);
                // Only "mobile" and the encrypted "password" are sent; the reply is handled in
                // handleResponse.
                doHttpTask("/login", "POST", false, params, LoginResponse.class);
                break;
            case R.id.tv_register:
                ActivityStarter.startActivity(RegisterActivity.class);
                // Finishing removes login from the back stack, so back from the register screen
                // does not return here.
                finish();
                break;
            case R.id.tv_find_password:
                // The reset screen opens this screen again on back, so this one is finished.
                ActivityStarter.startActivity(PasswordFindActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void handleResponse(Response response) {
        // Responses of any other type are ignored by this screen.
        if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            String token = loginResponse.getToken();
            int uid = loginResponse.getId();
            // Both values must be usable before anything is stored; for example, a reply with uid
            // 0 only shows error_http_response and saves nothing.
            if (StringUtils.anyNullOrEmpty(token) || uid <= 0) {
                showMessage(R.string.error_http_response);
                return;
            }

            // Token and uid are saved before HomeActivity starts, so they are in place when it
            // opens; the uid is stored as text, for example 42 as "42".
            saveData("token", token);
            saveData("uid", String.valueOf(uid));
            ActivityStarter.startActivity(HomeActivity.class);
            // Finishing here means back from the home screen does not return to the login form.
            finish();
        }
    }
}
