/*
 * Drives pull-to-refresh for the violation result list; load-more does nothing.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;

import com.talmevo.library.view.XListViewListener;

// 车辆违章查询结果列表上拉、下拉加载监听
class IllegalPayListRefreshListener implements XListViewListener {
    final IllegaPayListActivity activity;

    IllegalPayListRefreshListener(IllegaPayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reloading is delayed 500 ms on a Handler bound to the calling thread, through
        // IllegalPayListRefreshRunnable.
        new Handler().postDelayed(new IllegalPayListRefreshRunnable(this), 500);
    }

    @Override
    public void onLoadMore() {

    }
}
