/*
 * Volley error callback for creating a phone fee order; it closes progress and shows the order
 * error toast, leaving itemId unchanged.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class PhoneOrderErrorListener implements Response.ErrorListener {
    final PhoneFeeChargingActivity activity;

    PhoneOrderErrorListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToastRes(R.string.phone_fee_charing_error);
    }
}
