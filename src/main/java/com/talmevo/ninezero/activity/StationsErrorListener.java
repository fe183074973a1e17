/*
 * Handles a failed station request: it closes the progress dialog, ends the list's pull animation
 * and shows a failure toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class StationsErrorListener implements Response.ErrorListener {
	final MapStationListFragment fragment;

	StationsErrorListener(MapStationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.dismissProgress();
		fragment.listView.stopLoading();
		fragment.showToastRes(R.string.service_station_failed);
	}
}
