/*
 * Runs banner updates on the handler's thread. Message 1, posted by both banner listeners,
 * attaches the adapter to the banner pager, makes the pager visible and refreshes it. Other codes
 * are ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 更新Banner
                activity.bannerPager.setAdapter(activity.bannerAdapter);
                activity.bannerPager.setVisibility(View.VISIBLE);
                activity.bannerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
