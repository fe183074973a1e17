/*
 * Volley error callback for the order list. It closes progress and calls stopRefresh on
 * orderListView before showing the query failure toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class OrderListErrorListener implements Response.ErrorListener {
    final OrderListActivity activity;

    OrderListErrorListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.orderListView.stopRefresh();
        activity.showToastRes(R.string.query_get_failed);
    }
}
