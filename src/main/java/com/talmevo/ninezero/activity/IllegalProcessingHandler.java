/*
 * Refreshes the city list adapter when message 2 arrives; any other message code, including 1, is
 * ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

// 交通违章工作Handler
class IllegalProcessingHandler extends Handler {
    final IllegalProcessingActivity activity;

    IllegalProcessingHandler(IllegalProcessingActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                activity.cityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
