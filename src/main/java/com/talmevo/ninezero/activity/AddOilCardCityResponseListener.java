/*
 * Receives the parsed CityResult of a Volley request. On status "1" it stores the result list in
 * cities, appends each city name to cityNames in list order, and sends message 2 to the activity's
 * handler. Any other status, null included, shows a failure toast instead.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;

class AddOilCardCityResponseListener implements Listener<CityResult> {
		
	final AddOilCardActivity activity;
	
	AddOilCardCityResponseListener(AddOilCardActivity activity) {
		this.activity = activity;		
	}

	@Override
	public void onResponse(CityResult response) {
		handleCityResult(response);
	}

	public void handleCityResult(CityResult result) {
		if (TextUtils.equals(result.getStatus(), "1")) {
			activity.cities = result.getResult();
			for (City city : activity.cities) {
				activity.cityNames.add(city.getCityName());
			}
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.showToastRes(R.string.register_get_city_failed);
		}
	}
}
