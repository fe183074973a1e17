package com.talmevo.ninezero.activity;

import com.android.volley.VolleyError;
import com.talmevo.ninezero.R;

class LevelTwoErrorListener implements com.android.volley.Response.ErrorListener {

    final LevelTwoFragment fragment;
    private final boolean isLoadMore;

    LevelTwoErrorListener(LevelTwoFragment fragment, boolean isLoadMore) {
        this.fragment = fragment;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The progress dialog was only shown for load-more requests, so only those dismiss it.
        if (isLoadMore) {
            fragment.dismissProgress();
        }
        fragment.listView.stopRefresh();
        fragment.showToastRes(R.string.level_get_level_failed);
    }
}
