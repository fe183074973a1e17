/*
 * Volley error callback for the verify code request. It posts message 1 so RegisterHandler resets
 * the verify button, then shows the verify error toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class RegisterVerifyErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;

    RegisterVerifyErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(1);
        activity.showToastRes(R.string.register_get_verify_error);
    }
}
