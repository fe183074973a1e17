/*
 * Lets the user enter a card number and password, checks that both are present, then sends a login
 * request whose response is parsed into UserEntity. The success and error handlers are separate
 * listener objects; the success listener also gets the password and card number. Forgot-password
 * and register open their own activities, and the keyboard is hidden before every action. The
 * checkbox starts checked with rememberPassword true, and LoginRememberCheckListener, given this
 * activity, reacts to later changes.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.url.ApiUrls;

public class LoginActivity extends UserActivity {
	private TextView titleView;
	private Button backButton, loginButton, registerButton;
	private CheckBox showPwCheckBox;
	private EditText cardCodeInput, passwordInput;
	private TextView forgotPwText;

	boolean rememberPassword;
	CompoundButton.OnCheckedChangeListener rememberPwListener = new LoginRememberCheckListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_head_title);
		titleView.setText(R.string.login_title);

		backButton = (Button) findViewById(R.id.btn_head_back);
		// The back button has its own listener rather than this activity, which is why onClick has
		// no case for it.
		backButton.setOnClickListener(new LoginCloseClickListener(this));

		cardCodeInput = (EditText) findViewById(R.id.edit_login_card_code);
		cardCodeInput.setHintTextColor(getResources().getColor(
				R.color.text_hint));

		passwordInput = (EditText) findViewById(R.id.edit_login_password);
		passwordInput.setHintTextColor(getResources().getColor(
				R.color.text_hint));

		loginButton = (Button) findViewById(R.id.btn_login_login);
		loginButton.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.btn_login_register);
		registerButton.setOnClickListener(this);

		forgotPwText = (TextView) findViewById(R.id.text_login_forgot_pw);
		forgotPwText.setOnClickListener(this);

		showPwCheckBox = (CheckBox) findViewById(R.id.check_login_pw);
		// The box is checked before its listener is attached, so this initial state fires no
		// callback. rememberPassword is therefore set by hand on the next line to match.
		showPwCheckBox.setChecked(true);
		rememberPassword = true;
		showPwCheckBox.setOnCheckedChangeListener(rememberPwListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_login_forgot_pw:
			KeyboardUtils.hideKeyboard(LoginActivity.this);
			openActivity(ForgotPwActivity.class);
			break;
		case R.id.btn_login_login:
			KeyboardUtils.hideKeyboard(LoginActivity.this);
			login();
			break;
		case R.id.btn_login_register: // Click registerButton
			KeyboardUtils.hideKeyboard(LoginActivity.this);
			openActivity(RegisterActivity.class);
			break;

		default:
			break;
		}
	}

	private void login() {
		String cardNumber = cardCodeInput.getText().toString();
		String password = passwordInput.getText().toString();
		// validateInput has already shown a toast for the first empty field when it returns false,
		// so nothing more is done here.
		if (validateInput(cardNumber, password)) {
			String url = ApiUrls.getLoginUrl(cardNumber, password);
			GsonRequest<UserEntity> loginRequest = new GsonRequest<UserEntity>(
					url, UserEntity.class, new LoginResponseListener(
							LoginActivity.this, password, cardNumber),
					new LoginErrorListener(LoginActivity.this));
			// The request goes through the base activity's addRequest, with R.string.no_net passed
			// as its message resource.
			addRequest(loginRequest, R.string.no_net, true);
		}
	}

	private boolean validateInput(String cardNumber, String password) {
		boolean validated = false;
		// The card number is checked first, so when both fields are empty only the card-number
		// hint is shown.
		if (TextUtils.isEmpty(cardNumber)) { // Card number can not be
			// null..
			showToastRes(R.string.register_input_phone_hint);
		} else if (TextUtils.isEmpty(password)) { // Password can not be
			// null.
			showToastRes(R.string.forgot_pw_pw_hint);
		} else {
			validated = true;
		}
		return validated;
	}

}
