/*
 * On a Volley error, posts message 1 to the activity's handler after 2000 ms, so the app still
 * moves past the welcome screen.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class WelcomeErrorListener implements ErrorListener {
	
	final WelcomeActivity activity;

	WelcomeErrorListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.handler.sendEmptyMessageDelayed(1, 2000);
	}
}
