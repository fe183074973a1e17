/*
 * Handles the parsed Statue reply to a feedback submit. It always hides the progress indicator
 * first. Status "1" then shows a success toast and finishes the activity; any other status, null
 * included, shows a failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class FeedBackResponseListener implements Listener<Statue> {
		
	final FeedBackActivity activity;
	
	FeedBackResponseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Statue response) {
		handleFeedBackResult(response);
	}

	public void handleFeedBackResult(Statue status) {
		activity.dismissProgress();
		if (TextUtils.equals(status.getStatus(), "1")) {
			activity.showToastRes(R.string.feed_back_submit_success);
			activity.finish();
		} else {
			activity.showToastRes(R.string.feed_back_submit_failed);
		}
	}
}
