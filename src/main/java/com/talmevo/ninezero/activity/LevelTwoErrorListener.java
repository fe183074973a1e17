package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class LevelTwoErrorListener implements com.android.volley.Response.ErrorListener {

    final LevelTwoFragment fragment;
    private final boolean showLoading;

    LevelTwoErrorListener(LevelTwoFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The progress dialog was only shown when showLoading was set, so only those requests
        // dismiss it.
        if (showLoading) {
            fragment.dismissProgress();
        }
        // The header is stopped on failure too, so a pull-to-refresh never stays open.
        fragment.listView.stopRefresh();
        fragment.showToastRes(R.string.level_get_level_failed);
    }
}
