/*
 * Fills the illegal-processing activity's city list from a city response. On status "1" it stores
 * the cities, appends each name to cityNames and posts message 2 so AddOilCardHandler-style
 * refresh runs on the activity's handler. Any other status shows the failure message.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;

class IllegalProcessingCityResponseListener implements Response.Listener<CityResult> {
    final IllegalProcessingActivity activity;

    IllegalProcessingCityResponseListener(IllegalProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CityResult result) {
        handleCityResult(result);
    }

    public void handleCityResult(CityResult result) {
        if (TextUtils.equals(result.getStatus(), "1")) {
            activity.cities = result.getResult();
            // cityNames is added to without being cleared first, so any names already in it stay
            // ahead of the new ones.
            for (City city : activity.cities) {
                activity.cityNames.add(city.getCityName());
            }
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.showToastRes(R.string.register_get_city_failed);
        }
    }
}
