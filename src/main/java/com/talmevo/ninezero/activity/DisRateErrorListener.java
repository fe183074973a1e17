/*
 * Volley error callback for the rebate query. It closes progress, posts message 3 so QueryHandler
 * zeroes the figures and clears loading, then shows the failure toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class DisRateErrorListener implements Response.ErrorListener {
    final QueryActivity activity;

    DisRateErrorListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.handler.sendEmptyMessage(3);
        activity.showToastRes(R.string.query_get_failed);
    }
}
