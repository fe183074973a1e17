/*
 * Turns an order-list response into row maps and a formatted total for OrderListActivity, then
 * sends message 1 so OrderListHandler shows them. The isMore flag decides whether load-more is
 * enabled and whether pageIndex moves on. A status other than "1" only shows a failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OrderList;
import com.talmevo.ninezero.entity.OrderListResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderListResponseListener implements Response.Listener<OrderListResult> {
	final OrderListActivity activity;
	private final boolean refresh;

	OrderListResponseListener(OrderListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(OrderListResult result) {
		handleOrders(result);
	}

	public void handleOrders(OrderListResult result) {
		activity.dismissProgress();
		activity.orderListView.stopLoading();
		String status = result.getStatus();

		if (TextUtils.equals(status, "1")) {
			String isMore = result.getIsMore();
			// When isMore is "1", pageIndex moves to the next page so the next load-more fetches
			// it. Otherwise load-more is switched off and pageIndex stays put.
			if (TextUtils.equals(isMore, "1")) {
				activity.orderListView.setPullLoadEnable(true);
				activity.pageIndex++;
			} else {
				activity.orderListView.setPullLoadEnable(false);
			}

			// Clearing only on refresh lets load-more append its page.
			if (refresh) {
				activity.orderData.clear();
			}
			activity.totalMoney = result.getAccountPrice();
			activity.totalMoney = activity
					.formatMoney(activity.totalMoney);
			List<OrderList> orders = result.getResult();
			if (orders != null) {
				for (OrderList item : orders) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("entity", item);
					String left1 = activity.getString(R.string.order_number);
					left1 += item.getOrderId();
					map.put("left1", left1);
					map.put("right2", item.getContactName());
					String price = item.getOrderPrice();
					// Keeps at most two decimals by a different rule than trimFraction: "12.34"
					// stays, but "12.345" has a fraction of four characters, so it becomes "12.3".
					if (price.contains(".")) {
						String fraction = price.substring(
								price.lastIndexOf("."), price.length());
						if (fraction.length() > 3) {
							fraction = fraction.substring(0, 2);
						}
						price = price.substring(0,
								price.lastIndexOf("."));
						price += fraction;
					}
					map.put("right3", price);
					map.put("right4", item.getLevel());
					activity.orderData.add(map);
				}
			}
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.showToastRes(R.string.query_get_failed);
		}
	}
}
