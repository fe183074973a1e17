/*
 * When the city list request fails, it shows the city-load failure message and leaves cities and
 * cityNames as they were.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class IllegalProcessingCityErrorListener implements Response.ErrorListener {
    final IllegalProcessingActivity activity;

    IllegalProcessingCityErrorListener(IllegalProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastRes(R.string.register_get_city_failed);
    }
}
