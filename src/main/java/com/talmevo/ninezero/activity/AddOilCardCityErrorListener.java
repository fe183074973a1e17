/*
 * Reacts to a Volley request error by showing the register_get_city_failed toast on the activity;
 * the city lists and the selected city are not changed.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class AddOilCardCityErrorListener implements ErrorListener {
	
	final AddOilCardActivity activity;

	AddOilCardCityErrorListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showToastRes(R.string.register_get_city_failed);
	}
}
