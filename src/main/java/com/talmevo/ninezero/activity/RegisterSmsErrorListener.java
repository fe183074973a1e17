/*
 * Reacts to a failed verification-code request by showing an error toast. Unlike the registration
 * error handler, it does not touch the progress dialog.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class RegisterSmsErrorListener implements com.android.volley.Response.ErrorListener {

    final RegisterActivity activity;

    RegisterSmsErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showToastRes(R.string.register_get_verify_error);
    }
}
