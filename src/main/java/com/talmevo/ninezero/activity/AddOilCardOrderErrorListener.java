/*
 * On a Volley request error, hides the activity's progress indicator first and then shows the
 * oil_card_order_failed toast, so the screen is not left waiting.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class AddOilCardOrderErrorListener implements ErrorListener {
	
	final AddOilCardActivity activity;

	AddOilCardOrderErrorListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		activity.showToastRes(R.string.oil_card_order_failed);
	}
}
