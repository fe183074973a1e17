/*
 * Defers the level list's pull gestures by 500 ms: refresh posts a LevelRefreshRunnable and
 * load-more posts a LevelLoadMoreRunnable, each on the thread that created the Handler.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

class LevelRefreshListener implements XListViewListener {
	final OneLevelFragment fragment;

	LevelRefreshListener(OneLevelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new LevelRefreshRunnable(this), 500);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new LevelLoadMoreRunnable(this), 500);
	}
}
