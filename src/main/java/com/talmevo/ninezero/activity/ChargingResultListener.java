/*
 * Reports the outcome of a phone fee charge as a toast. Status "1" means success, and anything
 * else, including a null status, counts as failure.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OrderResultResult;

class ChargingResultListener implements Response.Listener {
    final PhoneFeeChargingActivity activity;

    ChargingResultListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleChargingResult((OrderResultResult) response);
    }

    public void handleChargingResult(OrderResultResult result) {
        // Progress is dismissed before the status check, so both branches end with it closed.
        activity.dismissProgress();
        if (TextUtils.equals(result.getStatus(), "1")) {
            activity.showToastRes(R.string.phone_fee_charing_charing_success);
        } else {
            activity.showToastRes(R.string.phone_fee_charing_charing_error);
        }
    }
}
