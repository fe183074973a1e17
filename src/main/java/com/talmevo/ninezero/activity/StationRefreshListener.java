/*
 * Defers the station list's pull-to-refresh and load-more by 500 ms, handing each to
 * StationRefreshRunnable or StationLoadMoreRunnable.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

class StationRefreshListener implements XListViewListener {
	final MapStationListFragment fragment;

	StationRefreshListener(MapStationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new StationRefreshRunnable(this), 500);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new StationLoadMoreRunnable(this), 500);
	}
}
