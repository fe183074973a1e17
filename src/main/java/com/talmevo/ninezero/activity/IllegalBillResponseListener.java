/*
 * Handles the reply to the traffic fine bill creation request by hiding progress and toasting
 * success or failure.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.talmevo.ninezero.entity.TrafficFineCreateBillResponse;

// 交通违章缴费生成订单处理
class IllegalBillResponseListener implements Response.Listener {
    final IllegaPayActivity activity;

    IllegalBillResponseListener(IllegaPayActivity activity) {
        this.activity = activity;
    }

    public void onResponse(Object response) {
        handleBillResponse((TrafficFineCreateBillResponse) response);
    }

    public void handleBillResponse(TrafficFineCreateBillResponse response) {
        activity.dismissProgress();
        // Only a null response counts as failure; the content of a non-null response is not
        // inspected.
        if (response != null) {
            activity.showToast("生成订单成功");
        } else {
            activity.showToast("生成订单失败");
        }
    }
}
