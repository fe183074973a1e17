/*
 * Volley error callback for PersionalActivity's area request; it only shows a toast, leaving the
 * existing area lists and areaId unchanged.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

/**
 * Volley failure while loading areas shows the area-failed message.
 */
class AreaErrorListener implements Response.ErrorListener {
    final PersionalActivity activity;

    AreaErrorListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastRes(R.string.register_get_province_failed);
    }
}
