/*
 * Restarts the order list from page 1 and requests it with refresh set, so the response replaces
 * the existing rows instead of appending.
 */
package com.talmevo.ninezero.activity;

class OrderListRefreshRunnable implements Runnable {
	final OrderListRefreshListener listener;

	OrderListRefreshRunnable(OrderListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.pageIndex = 1;
		listener.activity.requestOrders(listener.activity.pageIndex, true);
	}
}
