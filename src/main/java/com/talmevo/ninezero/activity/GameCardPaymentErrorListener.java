package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 游戏卡充值处理错误处理
class GameCardPaymentErrorListener implements Response.ErrorListener {
    final GameCardActivity activity;
    private final String cardNumber;

    GameCardPaymentErrorListener(GameCardActivity activity, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.createBill(cardNumber);
    }
}
