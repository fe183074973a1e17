/*
 * Volley error callback for a request made from AddOilCardActivity. Any network or server failure
 * only shows the verify-code error toast, and no progress dialog is dismissed here.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class AddOilCardErrorListener implements Response.ErrorListener {
    final AddOilCardActivity activity;

    AddOilCardErrorListener(AddOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToastRes(R.string.register_get_verify_error);
    }
}
