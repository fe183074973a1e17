/*
 * Acts on the choice made in a two-item dialog for an oil-card report, using the amount, card
 * number and user id the dialog was built with.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.url.ApiUrls;

class ReportOilCardDialogListener implements DialogInterface.OnClickListener {

    final ReportOilCardActivity activity;
    private final String money;
    private final String cardNo;
    private final String userId;

    ReportOilCardDialogListener(ReportOilCardActivity activity, String money, String cardNo, String userId) {
        this.activity = activity;
        this.money = money;
        this.cardNo = cardNo;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Choice 0 opens WebActivity on the loss-pay URL with request code 1, so the outcome
            // comes back to ReportOilCardActivity as an activity result.
            case 0:
                String[] keys = {"url", "title"};
                String url = ApiUrls.getLossPayUrl(money, cardNo, userId, null, false);
                String title = activity.getString(R.string.register_open_card_pay);
                String[] values = {url, title};
                activity.openActivityForResultWithExtras(WebActivity.class, keys, values, 1);
                break;
            case 1:
                activity.submitOilCardOrder(userId, money, cardNo);
                break;
        }
        // The dialog closes for every choice, including any that matches neither case.
        dialog.dismiss();
    }
}
