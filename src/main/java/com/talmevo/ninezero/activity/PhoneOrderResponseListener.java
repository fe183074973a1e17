/*
 * Takes the created phone fee order. On status "1" it records the returned item id and opens the
 * pay choice; otherwise it shows the no-product toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.PhoneOrder;
import com.talmevo.ninezero.entity.PhoneOrderResult;

class PhoneOrderResponseListener implements Response.Listener {
    final PhoneFeeChargingActivity activity;

    PhoneOrderResponseListener(PhoneFeeChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderResult((PhoneOrderResult) response);
    }

    /**
     * On success the progress is dismissed before opening the pay choice with the returned item
     * id.
     */
    public void handleOrderResult(PhoneOrderResult result) {
        if (TextUtils.equals(result.getStatus(), "1")) {
            activity.dismissProgress();
            final PhoneOrder phoneOrder = result.getData();
            activity.itemId = phoneOrder.getItemId();
            // With no user, or a user whose id is empty, the literal "0" is sent as the user id.
            // For example, a null user gives "0".
            String userId = "0";
            if (activity.user != null && !TextUtils.isEmpty(activity.user.getId())) {
                userId = activity.user.getId();
            }
            // The amount is read from activity.money rather than from this response, while the
            // item id comes from the response just stored.
            activity.showPayChoice(activity.itemId, userId, activity.money);
        } else {
            activity.dismissProgress();
            activity.showToastRes(R.string.phone_fee_charing_no_product);
        }
    }
}
