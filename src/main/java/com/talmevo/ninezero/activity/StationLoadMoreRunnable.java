/*
 * Requests the station page held in page at the last known coordinates and appends it to the
 * current rows.
 */
package com.talmevo.ninezero.activity;

class StationLoadMoreRunnable implements Runnable {
	final StationRefreshListener listener;

	StationLoadMoreRunnable(StationRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.requestStations(listener.fragment.latitude,
				listener.fragment.longitude, listener.fragment.page, false);
	}
}
