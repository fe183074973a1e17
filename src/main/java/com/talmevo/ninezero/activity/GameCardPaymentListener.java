/*
 * Handles the top-up result. It always hides progress, then either shows success and clears the QQ
 * field or creates a bill when no result arrived.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.GameOrderResult;

// 游戏卡充值处理
class GameCardPaymentListener implements Response.Listener {
    final GameCardActivity activity;
    private final String qqNumber;

    GameCardPaymentListener(GameCardActivity activity, String qqNumber) {
        this.activity = activity;
        this.qqNumber = qqNumber;
    }

    public void onResponse(Object response) {
        handlePayResult((GameOrderResult) response);
    }

    public void handlePayResult(GameOrderResult result) {
        activity.dismissProgress();
        // A null result is treated like a failed request and takes the same createBill path as
        // GameCardPaymentErrorListener.
        if (result != null) {
            activity.showToastRes(R.string.oil_card_pay_success);
            activity.qqEditText.setText("");
        } else {
            activity.createBill(qqNumber);
        }
    }
}
