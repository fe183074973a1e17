/*
 * Answers the list's pull gestures by posting a runnable 500 ms later on the calling thread's
 * looper. A refresh posts LevelTwoRefreshRunnable, and load-more posts LevelTwoLoadMoreRunnable.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

class LevelTwoRefreshListener implements XListViewListener {
    final LevelTwoFragment fragment;

    LevelTwoRefreshListener(LevelTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new LevelTwoRefreshRunnable(this), 500);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new LevelTwoLoadMoreRunnable(this), 500);
    }
}
