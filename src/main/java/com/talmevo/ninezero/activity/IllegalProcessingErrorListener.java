/*
 * When the query request fails, it shows the query error message and dismisses the activity's
 * progress indicator.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class IllegalProcessingErrorListener implements Response.ErrorListener {
    final IllegalProcessingActivity activity;

    IllegalProcessingErrorListener(IllegalProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastRes(R.string.illegal_query_error);
        activity.dismissProgress();
    }
}
