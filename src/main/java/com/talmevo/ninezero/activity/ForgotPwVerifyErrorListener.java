/*
 * On a Volley error for the verification-code request, shows the register_get_verify_error toast;
 * no progress indicator is dismissed here.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ForgotPwVerifyErrorListener implements
		ErrorListener {
	
	final ForgotPwActivity activity;

	ForgotPwVerifyErrorListener(ForgotPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToastRes(R.string.register_get_verify_error);
	}
}
