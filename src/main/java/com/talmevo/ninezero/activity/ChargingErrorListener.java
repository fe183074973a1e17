/*
 * Volley error callback for the charge request; it closes the progress dialog, then shows the
 * charging error toast.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class ChargingErrorListener implements Response.ErrorListener {
    final PhoneFeeChargingActivity activity;

    ChargingErrorListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToastRes(R.string.phone_fee_charing_charing_error);
    }
}
