/*
 * When the card top-up request fails, hides progress and creates a bill for the stored QQ number
 * rather than showing an error.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 游戏卡充值处理错误处理
class GameCardPaymentErrorListener implements Response.ErrorListener {
    final GameCardActivity activity;
    private final String qqNumber;

    GameCardPaymentErrorListener(GameCardActivity activity, String qqNumber) {
        this.activity = activity;
        this.qqNumber = qqNumber;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.createBill(qqNumber);
    }
}
