/*
 * On a Volley error for this screen's request, hides the progress indicator and then shows the
 * forgot_pw_failed toast; the activity stays open.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ForgotPwErrorListener implements ErrorListener {
	
	final ForgotPwActivity activity;

	ForgotPwErrorListener(ForgotPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showToastRes(R.string.forgot_pw_failed);
	}
}
