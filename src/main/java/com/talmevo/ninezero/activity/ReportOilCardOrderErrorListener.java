/*
 * Reacts to a failed oil-card order request by closing the progress dialog and showing the
 * order-failed toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ReportOilCardOrderErrorListener implements com.android.volley.Response.ErrorListener {

    final ReportOilCardActivity activity;

    ReportOilCardOrderErrorListener(ReportOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.showToastRes(R.string.oil_card_order_failed);
    }
}
