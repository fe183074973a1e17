/*
 * Handles the parsed Statue reply after hiding the progress indicator. Status "1" shows a success
 * toast and closes the activity. "-1" shows the verify-code error toast. Every other value, null
 * included, shows the general failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class ForgotPwResponseListener implements Listener<Statue> {
		
	final ForgotPwActivity activity;
	
	ForgotPwResponseListener(ForgotPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Statue response) {
		handleForgotPwResult(response);
	}

	public void handleForgotPwResult(Statue status) {
		activity.dismissProgress();
		if (TextUtils.equals(status.getStatus(), "1")) {
			activity.showToastRes(R.string.forgot_pw_success);
			activity.finish();
		} else if (TextUtils.equals(status.getStatus(), "-1")) {
			activity.showToastRes(R.string.forgot_pw_verify_error);
		} else {
			activity.showToastRes(R.string.forgot_pw_failed);
		} 
	}
}
