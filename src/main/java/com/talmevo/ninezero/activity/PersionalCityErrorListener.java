/*
 * Volley error callback for PersionalActivity's city request; it only shows the city failure
 * toast, leaving cities and cityNames unchanged.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class PersionalCityErrorListener implements Response.ErrorListener {
    final PersionalActivity activity;

    PersionalCityErrorListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastRes(R.string.register_get_city_failed);
    }
}
