/*
 * Checks the parsed Statue reply to a verification-code request. Only status "0" shows the verify
 * error toast; every other status, null included, passes silently and changes nothing on the
 * activity.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class ForgotPwVerifyResponseListener implements
		Listener<Statue> {
	
	final ForgotPwActivity activity;
	
	ForgotPwVerifyResponseListener(ForgotPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Statue response) {
		handleVerifyResult(response);
	}

	public void handleVerifyResult(Statue status) {
		if (TextUtils.equals(status.getStatus(), "0")) {
			activity.showToastRes(R.string.register_get_verify_error);
		} 
	}
}
