/*
 * Redraws the station list when message 1 arrives, which StationsResponseListener sends after
 * updating the stations; other codes are ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class StationListHandler extends Handler {
	final MapStationListFragment fragment;

	StationListHandler(MapStationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
