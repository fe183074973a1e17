/*
 * Registers an account by phone number. The verify button checks the phone, disables itself,
 * starts a 30-second countdown and sends a phone-check request whose listener receives the phone
 * and this activity. requestCodeForPhone is a separate, package-visible step that sends the SMS
 * code request. The confirm button checks the three fields in order and sends the registration
 * request. resetVerifyButton restores the button, and cancelVerifyCountDown stops the timer;
 * onDestroy calls it before the base teardown.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.ValidateUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.RegisterStatus;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;

public class RegisterActivity extends WxPayActivity {

	private Button backButton;
	private TextView headTitle;
	private EditText phoneEdit;
	private EditText verifyEdit;
	private EditText passwordEdit;
	private Button confirmButton;
	
	/**
	 * Disabled while the countdown runs; resetVerifyButton re-enables it and restores its label.
	 */
	Button verifyButton;//发送验证码请求
	private CountDownTimer verifyCountDown;
	
	Handler handler = new RegisterHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
	
	private void initViews(){
		//标题
		headTitle = (TextView) findViewById(R.id.text_head_title);
		headTitle.setText(R.string.register_title);
		//顶部后退按钮
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		
		//输入手机号码
		phoneEdit = (EditText) this.findViewById(R.id.edit_register_phone);
		//输入验证码
		verifyEdit = (EditText) this.findViewById(R.id.edit_register_verify);
		//输入密码
		passwordEdit = (EditText) this.findViewById(R.id.edit_register_password);
		
		confirmButton = (Button) this.findViewById(R.id.btn_register_confirm);
		confirmButton.setOnClickListener(this);
		
		verifyButton = (Button) this.findViewById(R.id.btn_register_verify);
		verifyButton.setOnClickListener(this);
		
		// 30*1000 ms with 1000 ms ticks gives 30 ticks; the timer is built once and restarted on
		// each verify request.
		verifyCountDown = new VerifyCountDownTimer(this, 30*1000, 1000);
	}

	final void resetVerifyButton(){
		verifyButton.setEnabled(true);
		verifyButton.setText(R.string.register_get_verify);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling first keeps a running countdown from calling back into this activity after it
		// is destroyed.
		cancelVerifyCountDown();
		super.onDestroy();
	}
	
	/** 取消验证码发送倒计时 */
	final void cancelVerifyCountDown(){
		// Guards the case where initViews never set the timer.
		if(verifyCountDown != null){
			verifyCountDown.cancel();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_register_verify:
			requestVerifyCode();
			break;
		case R.id.btn_register_confirm:
			register();
			break;
		case R.id.btn_head_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 向指定的手机号发送验证码
	 */
	private void requestVerifyCode(){
		String phone = phoneEdit.getText().toString();
		if(!isPhoneValid(phone))return;
		// The button is disabled and the countdown started before the network call, so repeated
		// taps are blocked for the 30 seconds whatever the request returns.
		verifyButton.setEnabled(false);
		verifyCountDown.start();
		String url = ApiUrls.getCheckPhoneUrl(phone);
		// The listener receives the same phone string that isPhoneValid just accepted.
		GsonRequest<Statue> request = new GsonRequest<Statue>(url,Statue.class,
				new PhoneCheckListener(this, phone),
				new RegisterVerifyErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}
	
	/** 向指定手机号发送验证码短信 */
	final void requestCodeForPhone(String phone){
		String url = ApiUrls.getSmsRegisterUrl(phone);
		GsonRequest<Statue> request = new GsonRequest<Statue>(url,Statue.class,
				new RegisterVerifyResponseListener(this),
				new RegisterSmsErrorListener(this));
		addRequest(request, R.string.no_net, false);
	}
	
	private void register(){
		String phone = phoneEdit.getText().toString();
		String verify = verifyEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Only emptiness is checked here, in the order phone, verify code, password; the first
		// empty field shows its hint and stops the request.
		if(!isRegisterInputValid(phone,verify,password))return;
		String url = ApiUrls.getRegisterUrl(phone, verify, password);
		GsonRequest<RegisterStatus> request = new GsonRequest<RegisterStatus>(url,RegisterStatus.class,
				new RegisterResponseListener(this),new RegisterErrorListener(this));
		addRequest(request, R.string.no_net, true);
	}

	/** 判断注册时手机号码、验证码、密码输入是否合法 */
	private boolean isRegisterInputValid(String phone,String verify,String password){
		boolean valid = false;
		if(TextUtils.isEmpty(phone)){
			showToastRes(R.string.register_input_phone_hint);
		}else if(TextUtils.isEmpty(verify)){
			showToastRes(R.string.register_input_verify_hint);
		}else if(TextUtils.isEmpty(password)){
			// The empty-password hint reuses a string from the forgot-password screen.
			showToastRes(R.string.forgot_pw_pw_hint);
		}else{
			valid = true;
		}
		return valid;
	}
	
	/** 判断手机号码是否合法 */
	private boolean isPhoneValid(String phone){
		boolean valid = false;
		if(TextUtils.isEmpty(phone)){
			showToastRes(R.string.register_input_phone_hint);
		}else if(!ValidateUtils.isPhoneNumber(phone)){
			showToastRes(R.string.register_phone_format_error);
		}else{
			valid = true;
		}
		return valid;
	}
	
}
