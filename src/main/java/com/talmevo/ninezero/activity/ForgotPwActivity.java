/*
 * Resets a password through an SMS code. The verify button validates the phone, disables itself,
 * starts a countdown and requests the code. Confirm checks the code, the password and then the
 * phone before sending the reset with the user's default code. The timer is created in onCreate
 * after the views and cancelled in onDestroy.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.library.utils.ValidateUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;

/**
 * 忘记密码页面
 */
public class ForgotPwActivity extends UserActivity {

	private EditText phoneEdit;
	private EditText pwEdit;
	private EditText verifyEdit;
	private Button confirmButton;
	Button verifyButton;
	
	private CountDownTimer countDownTimer;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pw);

		initViews();
		initTimer();
	}
	
	@Override
	protected void onDestroy() {
		// The timer is created in onCreate, so once onCreate has finished it exists here.
		// Cancelling it stops ticks that would otherwise reach a destroyed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.btn_forgot_pw_confirm);
		confirmButton.setOnClickListener(this);
		verifyButton = (Button) findViewById(R.id.btn_forgot_pw_verify);
		verifyButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edit_forgot_pw_phone);
		verifyEdit = (EditText) findViewById(R.id.edit_forgot_pw_verify);
		pwEdit = (EditText) findViewById(R.id.edit_forgot_pw_pw);
	}
	
	private void initTimer(){
		// A total of 30000 ms with 1000 ms ticks gives about 30 one-second ticks before the timer
		// finishes.
		countDownTimer = new ForgotPwCountDownTimer(this, 
				30000L, 1000L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forgot_pw_confirm:
			KeyboardUtils.hideKeyboard(this);
			submitReset();
			break;
		case R.id.btn_head_back:
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.btn_forgot_pw_verify:
			sendVerifyCode();
			break;

		default:
			break;
		}

	}

	protected void submitReset() {
		String phone = phoneEdit.getText().toString();
		String verifyCode = verifyEdit.getText().toString();
		String pw = pwEdit.getText().toString();
		if (validateReset(phone, verifyCode, pw)) {
			// user.getDefaultCode() comes from the base class's user and is sent with the phone,
			// code and new password.
			GsonRequest request = new GsonRequest(ApiUrls.getForgetPwdUrl(
					phone, verifyCode, pw, user.getDefaultCode()),
					Statue.class, new ForgotPwResponseListener(this),
					new ForgotPwErrorListener(this));
			addRequest(request, R.string.no_net, true);
		}

	}

	protected void sendVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (validatePhone(phone)) {
			// The countdown starts as soon as the request is queued, before the server answers;
			// the button stays disabled until it ends.
			verifyButton.setEnabled(false);
			countDownTimer.start();
			GsonRequest request = new GsonRequest(
					ApiUrls.getSmsFindPassUrl(phone), Statue.class,
					new ForgotPwVerifyResponseListener(this),
					new ForgotPwVerifyErrorListener(this));
			addRequest(request, R.string.no_net, false);
		}
	}

	private boolean validateReset(String phone, String verifyCode, String pw) {
		boolean validated = false;
		// The checks run in this order: verify code, password, then phone. For example, with every
		// field empty, only the verify-code hint appears.
		if (TextUtils.isEmpty(verifyCode)) {
			showToastRes(R.string.register_input_verify_hint);
		} else if (TextUtils.isEmpty(pw)) {
			showToastRes(R.string.forgot_pw_pw_hint);
		} else {
			validated = validatePhone(phone);
		}
		return validated;
	}

	/**
	 * An empty phone gets register_phone_hint. A phone that is filled in but fails ValidateUtils
	 * gets the format-error hint.
	 */
	private boolean validatePhone(String phone) {
		boolean validate = false;
		if (TextUtils.isEmpty(phone)) {
			showToastRes(R.string.register_phone_hint);
		} else if (!ValidateUtils.isPhoneNumber(phone)) {
			showToastRes(R.string.register_phone_format_error);
		} else {
			validate = true;
		}
		return validate;
	}

}
