package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

/**
 * Option 0 opens the card payment page for result with request code 1; option 1 requests the card
 * in the app.
 */
class OpenCardDialogListener implements DialogInterface.OnClickListener {
    final AddOilCardActivity activity;
    private final String cardNumber, cardPassword, cvv, idCard, phone, userName, validDate,
            orderNumber;

    OpenCardDialogListener(AddOilCardActivity activity, String orderNumber, String cardNumber,
            String userName, String phone, String cardPassword, String idCard, String validDate,
            String cvv) {
        this.activity = activity;
        this.orderNumber = orderNumber;
        this.cardNumber = cardNumber;
        this.userName = userName;
        this.phone = phone;
        this.cardPassword = cardPassword;
        this.idCard = idCard;
        this.validDate = validDate;
        this.cvv = cvv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The third argument is passed as null.
                final String payUrl = ApiUrls.getOpenCardPayUrl(orderNumber, cardNumber, null, userName,
                        phone, cardPassword, idCard, validDate, cvv, false);
                final String[] keys = {
                        "url", "title"
                };
                final String[] values = {
                        payUrl, activity.getString(R.string.register_open_card_pay)
                };
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            case 1:
                activity.requestOilCard(orderNumber, cardNumber, userName, phone, cardPassword, idCard,
                        validDate, cvv);
                break;
        }
        dialog.dismiss();
    }
}
