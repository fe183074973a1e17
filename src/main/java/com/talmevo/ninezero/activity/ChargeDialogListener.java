/*
 * Acts on the pay-method dialog of PhoneFeeChargingActivity, holding the item, user and amount
 * given at construction so either pay path uses the same order data.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

class ChargeDialogListener implements DialogInterface.OnClickListener {
    final PhoneFeeChargingActivity activity;
    private final String itemId;
    private final String payMoney;
    private final String userId;

    ChargeDialogListener(PhoneFeeChargingActivity activity, String itemId, String userId,
            String payMoney) {
        this.activity = activity;
        this.itemId = itemId;
        this.userId = userId;
        this.payMoney = payMoney;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row 0 opens WebActivity on the phone pay URL with request code 1, row 1 starts the
        // in-app pay request, and any other row only closes the dialog.
        switch (which) {
            case 0:
                final String wapPayUrl = ApiUrls.getPhonePayUrl(itemId, userId, payMoney,
                        false);
                final String[] keys = {
                        "title", "url"
                };
                // values pairs with keys by index: the title string goes with "title" and the URL
                // with "url".
                final String[] values = {
                        activity.getResources().getString(R.string.phone_fee_charing_title), wapPayUrl
                };
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            case 1:
                activity.requestPhonePay(itemId, userId, payMoney);
                break;
        }
        dialog.dismiss();
    }
}
