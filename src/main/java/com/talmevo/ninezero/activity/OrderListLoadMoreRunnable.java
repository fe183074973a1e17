/*
 * Requests the order page held in pageIndex and appends it; a response advances pageIndex only
 * when more data exists.
 */
package com.talmevo.ninezero.activity;

class OrderListLoadMoreRunnable implements Runnable {
	final OrderListRefreshListener listener;

	OrderListLoadMoreRunnable(OrderListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.requestOrders(listener.activity.pageIndex, false);
	}
}
