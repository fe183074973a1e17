package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

//创建订单对话框
class IllegalPayDialogListener implements DialogInterface.OnClickListener {
    final IllegaPayActivity activity;
    private final String cardNumber;
    private final String cardPassword;
    private final String cardCode;

    IllegalPayDialogListener(IllegaPayActivity activity, String cardNumber, String cardPassword, String cardCode) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        this.cardCode = cardCode;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                // Web付款
                String[] keys = new String[]{"url", "title"};
                String[] values = new String[]{ApiUrls.getDrivingPayUrl(cardNumber, cardPassword, cardCode, false), activity.getString(R.string.register_open_card_pay)};
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            case 1:
                // 微信支付
                activity.requestPayOrder(cardNumber, cardPassword, cardCode);
                break;
            default:
                break;
        }
        dialogInterface.dismiss();
    }
}
