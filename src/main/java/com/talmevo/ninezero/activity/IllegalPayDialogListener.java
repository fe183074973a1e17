/*
 * Handles the payment method chosen for a traffic fine, using the user id, plate number and amount
 * fixed when the dialog was created.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

//创建订单对话框
class IllegalPayDialogListener implements DialogInterface.OnClickListener {
    final IllegaPayActivity activity;
    private final String userId;
    private final String carNumber;
    private final String money;

    IllegalPayDialogListener(IllegaPayActivity activity, String userId, String carNumber, String money) {
        this.activity = activity;
        this.userId = userId;
        this.carNumber = carNumber;
        this.money = money;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // Row 0 opens WebActivity on the driving pay URL, titled with the open-card pay
            // string, and passes 1 as the request code.
            case 0:
                // Web付款
                String[] keys = new String[]{"url", "title"};
                String[] values = new String[]{ApiUrls.getDrivingPayUrl(userId, carNumber, money, false), activity.getString(R.string.register_open_card_pay)};
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            // Row 1 asks the activity to request a pay order for the same three values.
            case 1:
                // 微信支付
                activity.requestPayOrder(userId, carNumber, money);
                break;
            default:
                break;
        }
        // The dialog is dismissed after any choice, including unknown rows.
        dialogInterface.dismiss();
    }
}
