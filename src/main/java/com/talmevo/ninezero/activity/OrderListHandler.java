/*
 * Updates the order screen after OrderListResponseListener stores new data: on message 1 it shows
 * the total amount, or blank when it is empty, and redraws the order list.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class OrderListHandler extends Handler {
	final OrderListActivity activity;

	OrderListHandler(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.totalMoneyText
					.setText(TextUtils.isEmpty(activity.totalMoney) ? ""
							: activity.totalMoney);
			activity.orderAdapter.notifyDataSetChanged();
			break;
		}
	}
}
