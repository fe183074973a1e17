/*
 * Restarts the station list at page 1 for the last known coordinates, with refresh set so the
 * response replaces the existing rows.
 */
package com.talmevo.ninezero.activity;

class StationRefreshRunnable implements Runnable {
	final StationRefreshListener listener;

	StationRefreshRunnable(StationRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.page = 1;
		listener.fragment.requestStations(listener.fragment.latitude,
				listener.fragment.longitude, listener.fragment.page, true);
	}
}
