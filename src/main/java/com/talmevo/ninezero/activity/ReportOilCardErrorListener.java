/*
 * Reacts to a failed verification-code request from the oil-card report screen by showing the
 * verify-error toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ReportOilCardErrorListener implements com.android.volley.Response.ErrorListener {

    final ReportOilCardActivity activity;

    ReportOilCardErrorListener(ReportOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.showToastRes(R.string.register_get_verify_error);
    }
}
