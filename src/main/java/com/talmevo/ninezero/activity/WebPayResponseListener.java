/*
 * Ends WebActivity after the payment submission answers. The result is RESULT_OK when the body
 * contains the success phrase and RESULT_CANCELED otherwise.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;

class WebPayResponseListener implements com.android.volley.Response.Listener {

    final WebActivity activity;

    WebPayResponseListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        handleRechargeResult((String) result);
    }

    public void handleRechargeResult(String result) {
        if (result.contains("充值成功!")) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
