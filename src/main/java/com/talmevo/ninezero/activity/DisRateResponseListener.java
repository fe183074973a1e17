/*
 * Routes the rebate query reply to QueryActivity's handler. Status "1" posts the DisRateMoney
 * itself as message 1 for display; anything else posts message 3 to reset the figures to zero.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.DisRateMoney;

class DisRateResponseListener implements Response.Listener {
    final QueryActivity activity;

    DisRateResponseListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleDisRateResult((DisRateMoney) response);
    }

    public void handleDisRateResult(DisRateMoney drm) {
        // Progress closes in both branches. loading is cleared later by QueryHandler, not here.
        activity.dismissProgress();
        if (TextUtils.equals(drm.getStatus(), "1")) {
            activity.handler.obtainMessage(1, drm).sendToTarget();
        } else {
            activity.handler.sendEmptyMessage(3);
            activity.showToastRes(R.string.query_get_failed);
        }
    }
}
