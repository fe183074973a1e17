package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

class LevelListViewListener implements XListViewListener {
    final LevelTwoFragment fragment;

    LevelListViewListener(LevelTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The short delay lets the pull-to-refresh animation show before reloading.
        new Handler().postDelayed(new LevelRefreshTask(this), 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new LevelEmptyTask(this), 500);
    }
}
