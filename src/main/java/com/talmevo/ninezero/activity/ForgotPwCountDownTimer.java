/*
 * Counts down on the forgot-password screen's verifyButton. Each tick shows the whole seconds left
 * followed by a delay suffix, and onFinish restores the button's label and enables it again.
 */
package com.talmevo.ninezero.activity;

import android.os.CountDownTimer;

import com.talmevo.ninezero.R;

class ForgotPwCountDownTimer extends CountDownTimer {
	
	final ForgotPwActivity activity;
	
	ForgotPwCountDownTimer(ForgotPwActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction: 59,600 ms left shows 59, and 999 ms shows 0.
		activity.verifyButton.setText(new StringBuilder().append(millisUntilFinished/1000l)
				.append(activity.getResources().getString(R.string.register_get_verify_delay)).toString());
	}

	@Override
	public void onFinish() {
		activity.verifyButton.setText(R.string.register_get_verify);
		activity.verifyButton.setEnabled(true);
	}

}
