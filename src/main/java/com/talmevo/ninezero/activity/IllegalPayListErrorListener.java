/*
 * When the violation item query fails, shows an error toast, ends the list's pull-to-refresh state
 * and hides progress, leaving the current items in place.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

// 车辆违章查询处理错误
class IllegalPayListErrorListener implements Response.ErrorListener {
    final IllegaPayListActivity activity;

    IllegalPayListErrorListener(IllegaPayListActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.showToastRes(R.string.illegal_query_error);
        activity.listView.stopRefresh();
        activity.dismissProgress();
    }
}
