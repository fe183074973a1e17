/*
 * Ends WebActivity with RESULT_CANCELED when the payment submission request fails.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;

import com.android.volley.VolleyError;

class WebPayErrorListener implements com.android.volley.Response.ErrorListener {

    final WebActivity activity;

    WebPayErrorListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
