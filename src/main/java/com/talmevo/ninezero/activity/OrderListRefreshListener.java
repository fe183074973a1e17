/*
 * Defers the order list's pull-to-refresh and load-more by 500 ms, running
 * OrderListRefreshRunnable or OrderListLoadMoreRunnable on the thread that created the Handler.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

class OrderListRefreshListener implements XListViewListener {
	final OrderListActivity activity;

	OrderListRefreshListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new OrderListRefreshRunnable(this), 500);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new OrderListLoadMoreRunnable(this), 500);
	}
}
