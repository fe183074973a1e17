/*
 * Reacts to a failed registration request by closing the progress dialog and showing the
 * registration-failed toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {

    final RegisterActivity activity;

    RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.showToastRes(R.string.register_failed);
    }
}
