/*
 * Runs UI work for the password screen. Message 1 empties the old, new and repeated password
 * inputs, and any other message is ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class UpdatePwHandler extends Handler {

    final UpdatePwActivity activity;

    UpdatePwHandler(UpdatePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.oldPwInput.setText("");
                activity.newPwInput.setText("");
                activity.againPwInput.setText("");
                break;
        }
    }
}
