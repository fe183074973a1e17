/*
 * When the fine payment request fails, shows the violation query error message and then hides
 * progress; the error detail is not used.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

// 缴纳交通违章罚款错误处理
class IllegalPayErrorListener implements Response.ErrorListener {
    final IllegaPayActivity activity;

    IllegalPayErrorListener(IllegaPayActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.showToastRes(R.string.illegal_query_error);
        activity.dismissProgress();
    }
}
