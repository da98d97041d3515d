/*
 * Changes the signed-in user's password. One click reads the old password and the new one twice,
 * checks that both are 6 to 16 letters or digits and that the two new entries match, encrypts old
 * and new, and posts them to /user/modifyPwd. The response handler then reports success and closes
 * the screen.
 */
package com.minevia.modus.activity;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.RsaUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PasswordModifyActivity extends BaseTitleActivity {
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password1)
    EditText etPassword1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.modify_password);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        String oldPassword = etOldPassword.getText().toString();
        String password = etPassword.getText().toString();
        String password1 = etPassword1.getText().toString();
        // Any empty field shows the same format message used for a bad pattern.
        if (StringUtils.anyNullOrEmpty(oldPassword, password, password1)) {
            showMessage(R.string.tip_password);
            return;
        }
        // Old and new are both checked against the 6–16 letters-or-digits rule; the confirmation
        // only has to equal the new one.
        if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", oldPassword)
                || !Pattern.matches("^[a-zA-Z0-9]{6,16}$", password)) {
            showMessage(R.string.tip_password);
            return;
        }
        if (!password.equals(password1)) {
            showMessage(R.string.tip_password_not_equal);
            return;
        }
        // Both values are encrypted before sending; if either result is null or empty, nothing is
        // posted.
        oldPassword = RsaUtils.encryptToBase64(getApplicationContext(), oldPassword);
        password = RsaUtils.encryptToBase64(getApplicationContext(), password);
        if (StringUtils.anyNullOrEmpty(oldPassword, password)) {
            showMessage(R.string.error_encrypt_password);
            return;
        }
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("oldPwd", oldPassword);
        requestParam.put("newPwd", password);
        doHttpTask("/user/modifyPwd", "POST", false, requestParam, Response.class);
    }

    @Override
    public void handleResponse(Response response) {
        // Any response that reaches this method counts as success; its content is not read before
        // the screen closes.
        showMessage(R.string.modify_success);
        finish();
    }
}
