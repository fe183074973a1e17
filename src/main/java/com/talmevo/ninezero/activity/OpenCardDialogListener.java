/*
 * Acts on the pay-method dialog for opening an oil card, carrying the applicant's details so
 * either path submits the same data.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

class OpenCardDialogListener implements DialogInterface.OnClickListener {
    final AddOilCardActivity activity;
    /**
     * All eight values are captured when the dialog is built, so later edits in the form do not
     * change what this click sends.
     */
    private final String productId, idCard, cardNo, address, realName, areaId, code,
            userId;

    OpenCardDialogListener(AddOilCardActivity activity, String userId, String productId,
            String areaId, String realName, String idCard, String address, String code,
            String cardNo) {
        this.activity = activity;
        this.userId = userId;
        this.productId = productId;
        this.areaId = areaId;
        this.realName = realName;
        this.idCard = idCard;
        this.address = address;
        this.code = code;
        this.cardNo = cardNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row 0 opens WebActivity on the open-card pay URL with request code 1, row 1 sends the
        // details through requestOilCard, and any other row only closes the dialog.
        switch (which) {
            case 0:
                // The third argument is passed as null. The other arguments follow a different
                // order from this constructor's parameters, so keep them matched by name when
                // editing.
                final String payUrl = ApiUrls.getOpenCardPayUrl(userId, productId, null, areaId,
                        realName, idCard, address, code, cardNo, false);
                final String[] keys = {
                        "url", "title"
                };
                // values pairs with keys by index, with the URL first here, so reordering one
                // array requires reordering the other.
                final String[] values = {
                        payUrl, activity.getString(R.string.register_open_card_pay)
                };
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            case 1:
                activity.requestOilCard(userId, productId, areaId, realName, idCard, address,
                        code, cardNo);
                break;
        }
        dialog.dismiss();
    }
}
