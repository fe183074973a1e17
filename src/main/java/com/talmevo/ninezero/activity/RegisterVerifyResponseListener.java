/*
 * Checks the reply to the verify code request and shows the verify error toast on any status other
 * than "1".
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class RegisterVerifyResponseListener implements Response.Listener {
    final RegisterActivity activity;

    RegisterVerifyResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleStatueResult((Statue) response);
    }

    public void handleStatueResult(Statue statue) {
        // Success is silent and, unlike the error paths, posts no message 1, so the verify button
        // is left as it is.
        if (!TextUtils.equals(statue.getStatus(), "1")) {
            activity.showToastRes(R.string.register_get_verify_error);
        }
    }
}
