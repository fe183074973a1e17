/*
 * Reacts to a failed password-change request by closing the progress dialog and showing the
 * failure toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class UpdatePwErrorListener implements com.android.volley.Response.ErrorListener {

    final UpdatePwActivity activity;

    UpdatePwErrorListener(UpdatePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.showToastRes(R.string.forgot_pw_failed);
    }
}
