/*
 * Handles the parsed registration answer. It always closes the progress dialog, then either
 * confirms and finishes RegisterActivity or shows the failure toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.RegisterStatus;

class RegisterResponseListener implements com.android.volley.Response.Listener {

    final RegisterActivity activity;

    RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        handleRegisterStatus((RegisterStatus) result);
    }

    public void handleRegisterStatus(RegisterStatus status) {
        activity.dismissProgress();
        // Only status "1" counts as success, and any other value, null included, shows the failure
        // toast.
        if (TextUtils.equals(status.getStatus(), "1")) {
            activity.showToastRes(R.string.register_success_1);
            activity.finish();
        } else {
            activity.showToastRes(R.string.register_failed);
        }
    }
}
