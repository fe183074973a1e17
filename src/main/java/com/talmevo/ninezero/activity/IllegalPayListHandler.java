/*
 * Refreshes the payment item list when message 1 arrives. IllegalPayListResponseListener sends
 * that message after updating the activity's item names, so the adapter redraws from the new
 * names.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

// 交通违章缴费工作Handler
class IllegalPayListHandler extends Handler {
    final IllegaPayListActivity activity;

    IllegalPayListHandler(IllegaPayListActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
