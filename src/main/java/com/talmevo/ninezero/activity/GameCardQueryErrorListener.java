/*
 * Reports a failed denomination query with a toast and hides progress; it sends no handler
 * message, so the grid keeps its old contents.
 */
package com.talmevo.ninezero.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

// 游戏卡充值面值查询错误处理
class GameCardQueryErrorListener implements Response.ErrorListener {
    final GameCardActivity activity;

    GameCardQueryErrorListener(GameCardActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.showToastRes(R.string.game_query_failed);
        activity.dismissProgress();
    }
}
