/*
 * Registers a new account by email. The register button checks the email and password, encrypts
 * the password and posts both to /register. handleResponse then stores the returned token and user
 * id and opens the home screen. The login link switches to the email login screen instead. Both
 * exits call finish, so this screen is not left behind them.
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

public class RegisterEmailActivity extends ImmersiveActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    public void setView() {
        setContentView(R.layout.activity_register_email);
    }

    /**
     * Both bound views land here, and the view id picks the branch. Any failed check shows a
     * message and returns before a request is sent.
     */
    @OnClick({R.id.btn_register, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                //check input data
                String email = etEmail.getText().toString();
                if (StringUtils.anyNullOrEmpty(email)) {
                    showMessage(R.string.tip_email);
                    return;
                } else if (!Pattern.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
                    showMessage(R.string.tip_email);
                    return;
                }

                String password = etPassword.getText().toString();
                // Empty and malformed passwords get different tips. A valid one is 6 to 16 ASCII
                // letters or digits, so abc12 fails on length and abc123 passes.
                if (StringUtils.anyNullOrEmpty(password)) {
                    showMessage(R.string.tip_input_password);
                    return;
                } else if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", password)) {
                    showMessage(R.string.tip_password);
                    return;
                }

                //encrypt password
                String encryptPassword = RsaUtils.encryptToBase64(getApplicationContext(), password);
                // Only the encrypted form goes into the request. A null or empty result stops here
                // with an error message.
                if (StringUtils.anyNullOrEmpty(encryptPassword)) {
                    showMessage(R.string.error_encrypt_password);
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", encryptPassword);

                // handleResponse below acts only on a LoginResponse, the class passed here.
                doHttpTask("/register", "POST", false, params, LoginResponse.class);
                break;
            case R.id.tv_login:
                // Finishing after starting the login screen removes this screen, so back does not
                // return to it.
                ActivityStarter.startActivity(LoginEmailActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void handleResponse(Response response) {
        if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            String token = loginResponse.getToken();
            int uid = loginResponse.getId();
            // A missing token or an id of 0 or less counts as a bad reply. Nothing is saved and
            // the screen stays open.
            if (StringUtils.anyNullOrEmpty(token) || uid <= 0) {
                showMessage(R.string.error_http_response);
                return;
            }

            // Token and id are stored before the home screen starts, with the id saved as text
            // under the key uid.
            saveData("token", token);
            saveData("uid", String.valueOf(uid));
            ActivityStarter.startActivity(HomeActivity.class);
            finish();
        }
    }
}
