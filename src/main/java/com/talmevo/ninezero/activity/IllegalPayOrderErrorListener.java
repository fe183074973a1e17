/*
 * When the fine pay order request fails, hides progress and shows the same order-failed string
 * used for reply parsing failures.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

// 请求支付订单错误处理
class IllegalPayOrderErrorListener implements Response.ErrorListener {
    final IllegaPayActivity activity;

    IllegalPayOrderErrorListener(IllegaPayActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissProgress();
        activity.showToastRes(R.string.oil_card_order_failed);
    }
}
