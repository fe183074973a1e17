/*
 * Reacts to a Volley request error by showing the register_get_province_failed toast on the
 * activity it holds; the areas, names and selected area stay as they were.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class AddOilCardAreaErrorListener implements ErrorListener {
	
	final AddOilCardActivity activity;

	AddOilCardAreaErrorListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToastRes(R.string.register_get_province_failed);
	}
}
