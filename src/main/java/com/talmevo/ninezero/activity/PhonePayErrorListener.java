/*
 * Volley error callback for the phone pay request. It closes progress and shows the same order
 * failure toast that PhonePayResponseListener uses for a bad reply.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class PhonePayErrorListener implements Response.ErrorListener {
    final PhoneFeeChargingActivity activity;

    PhonePayErrorListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToastRes(R.string.oil_card_order_failed);
    }
}
