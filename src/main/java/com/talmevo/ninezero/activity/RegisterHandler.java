/*
 * Runs registration UI updates on the handler's thread. Message 1, posted by the verify and
 * phone-check listeners on failure, resets the verify button, and other codes are ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resetVerifyButton();
                break;
        }
    }
}
