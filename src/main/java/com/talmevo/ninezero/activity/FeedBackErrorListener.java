/*
 * On a Volley error while submitting feedback, hides the progress indicator and then shows the
 * feed_back_submit_failed toast; the activity stays open.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class FeedBackErrorListener implements ErrorListener {
	
	final FeedBackActivity activity;

	FeedBackErrorListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showToastRes(R.string.feed_back_submit_failed);
	}
}
