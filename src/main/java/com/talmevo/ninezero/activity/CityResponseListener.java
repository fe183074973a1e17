/*
 * Stores the city list returned for PersionalActivity and posts message 2 so PersionalHandler
 * refreshes the city adapter. A status other than "1" shows the city failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.City;
import com.talmevo.ninezero.entity.CityResult;

class CityResponseListener implements Response.Listener {
    final PersionalActivity activity;

    CityResponseListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCityResult((CityResult) response);
    }

    public void handleCityResult(CityResult result) {
        if (TextUtils.equals(result.getStatus(), "1")) {
            activity.cities = result.getResult();
            // Names are appended in the same order as cities, so a dialog row index picks the
            // matching City in CityDialogListener.
            for (final City city : activity.cities) {
                activity.cityNames.add(city.getCityName());
            }
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.showToastRes(R.string.register_get_city_failed);
        }
    }
}
