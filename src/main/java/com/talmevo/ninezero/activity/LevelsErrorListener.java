/*
 * Handles a failed level request: it closes the progress indicator only if this load opened one,
 * ends the list's pull animation and shows a failure toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class LevelsErrorListener implements Response.ErrorListener {
	final OneLevelFragment fragment;
	private final boolean showLoading;

	LevelsErrorListener(OneLevelFragment fragment, boolean showLoading) {
		this.fragment = fragment;
		this.showLoading = showLoading;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (showLoading)
			fragment.dismissProgress();
		fragment.listView.stopLoading();
		fragment.showToastRes(R.string.level_get_level_failed);
	}
}
