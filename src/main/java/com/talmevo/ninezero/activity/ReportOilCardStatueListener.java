/*
 * Checks the parsed answer to a verification-code request on the oil-card report screen. Success
 * stays silent, and any status other than "1" shows the verify-error toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;

class ReportOilCardStatueListener implements com.android.volley.Response.Listener {

    final ReportOilCardActivity activity;

    ReportOilCardStatueListener(ReportOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        handleStatue((Statue) result);
    }

    public void handleStatue(Statue statue) {
        if (!TextUtils.equals(statue.getStatus(), "1")) {
            activity.showToastRes(R.string.register_get_verify_error);
        }
    }
}
