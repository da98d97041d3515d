/*
 * Handles sign-up by phone. One button asks for an SMS code and starts a 60-second countdown.
 * Another checks the form, encrypts the password through RsaUtils and posts to /register. A
 * LoginResponse with a token and a positive id stores both and opens the home screen, and other
 * reply types are ignored.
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
import com.minevia.modus.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegisterActivity extends ImmersiveActivity
{
	@BindView(R.id.et_phone)     EditText etPhone;
	@BindView(R.id.et_code)      EditText etCode;
	@BindView(R.id.btn_code)     Button   btnCode;
	@BindView(R.id.et_password)  EditText etPassword;
	@BindView(R.id.et_password1) EditText etPassword1;

	int                                   countdown = 0;
	Handler                               countdownHandler;

	@Override public void setView()
	{
		setContentView(R.layout.activity_register);
		// Ticks once a second for 60 seconds before the code button is enabled again
		countdownHandler = new Handler(new Handler.Callback()
		{
			@Override public final boolean handleMessage(Message msg)
			{
				// At countdown 0 the button shows 60. At 59 it shows 1 and the count becomes 60,
				// so the next tick, about 60 seconds after the first, resets the count and enables
				// the button again.
				if (countdown < 60)
				{
					btnCode.setText(60 - countdown + "");
					countdownHandler.sendEmptyMessageDelayed(0, 1000L);
					countdown++;
				}
				else
				{
					countdown = 0;
					btnCode.setEnabled(true);
					btnCode.setText(R.string.get_code);
				}
				return true;
			}
		});
	}

	@OnClick ({ R.id.btn_code, R.id.btn_register, R.id.tv_login }) public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_code:
				String phone = etPhone.getText().toString();
				// Accepts 11 digits starting with 13, 145 or 147, 15 plus any digit but 4, 17 plus
				// one of 0, 1, 3, 5, 6, 7 or 8, or 18.
				if (!StringUtils.anyNullOrEmpty(phone)
						&& Pattern.matches("^((13[0-9])|(14[57])|(15[^4,\\D])|(17[0135678])|(18[0-9]))\\d{8}$", phone))
				{
					// Disabling the button before the first tick stops a second tap from starting
					// another countdown and request until this one ends.
					btnCode.setEnabled(false);
					countdownHandler.sendEmptyMessage(0);
					doHttpTask("/getSmsCode?type=1&mobile=" + phone, "GET", false, null, Response.class);
				}
				else
				{
					ToastUtils.showToast(this, R.string.tip_phone);
				}

				break;
			case R.id.btn_register:
				phone = etPhone.getText().toString();
				if (!StringUtils.anyNullOrEmpty(phone)
						&& Pattern.matches("^((13[0-9])|(14[57])|(15[^4,\\D])|(17[0135678])|(18[0-9]))\\d{8}$", phone))
				{
					String code = etCode.getText().toString();
					// An empty code ends the handler at once. The checks below only show a message
					// and fall through to break.
					if (StringUtils.anyNullOrEmpty(code))
					{
						showMessage(R.string.tip_code);
						return;
					}

					String password  = etPassword.getText().toString();
					String password1 = etPassword1.getText().toString();
					// Checked in order: both filled, then password of 6 to 16 ASCII letters or
					// digits, then both equal. Only the first failure is shown, so "abc12" fails
					// on length.
					if (StringUtils.anyNullOrEmpty(password, password1))
					{
						showMessage(R.string.tip_input_password);
					}
					else if (!Pattern.matches("^[a-zA-Z0-9]{6,16}$", password))
					{
						showMessage(R.string.tip_password);
					}
					else if (!password.equals(password1))
					{
						showMessage(R.string.tip_password_not_equal);
					}
					else
					{
						String encryptedPassword = RsaUtils.encryptToBase64(getApplicationContext(), password);
						// An empty or null result is reported with error_encrypt_password, and
						// nothing is sent.
						if (StringUtils.anyNullOrEmpty(encryptedPassword))
						{
							showMessage(R.string.error_encrypt_password);
						}
						else
						{
							Map<String, String> params = new HashMap<>();
							params.put("mobile", phone);
							params.put("password", encryptedPassword);
							params.put("code", code);
							doHttpTask("/register", "POST", false, params, LoginResponse.class);
						}
					}
				}
				else
				{
					showMessage(R.string.tip_phone);
				}
				break;
			case R.id.tv_login:
				ActivityStarter.startActivity(LoginActivity.class);
				finish();
				break;
		}
	}

	@Override public void handleResponse(Response response)
	{
		if (response instanceof LoginResponse)
		{
			LoginResponse lr    = (LoginResponse) response;
			String        token = lr.getToken();
			int           uid   = lr.getId();
			// A reply without a token or with an id of zero or less counts as a bad response, and
			// nothing is stored.
			if (StringUtils.anyNullOrEmpty(token) || uid <= 0)
			{
				showMessage(R.string.error_http_response);
			}
			else
			{
				saveData("token", token);
				saveData("uid", String.valueOf(uid));
				ActivityStarter.startActivity(HomeActivity.class);
				finish();
			}
		}
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Drops the pending tick so the handler never touches the button after the screen is gone.
		countdownHandler.removeMessages(0);
	}
}
