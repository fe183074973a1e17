/*
 * Handles a failed pay-order request by closing the progress dialog and showing an order-failed
 * toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class PayOrderErrorListener implements Response.ErrorListener {
	final OilCardRechargeActivity activity;

	PayOrderErrorListener(OilCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showToastRes(R.string.oil_card_order_failed);
	}
}
