/*
 * Runs PersionalActivity's UI updates on the handler's thread for messages posted by the network
 * listeners: 1 fills user info, 2 refreshes the city adapter and 3 refreshes the area adapter.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

import com.talmevo.ninezero.entity.UserEntity;

class PersionalHandler extends Handler {
    final PersionalActivity activity;

    PersionalHandler(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown what values are ignored. Message 1 needs a UserEntity in obj.
        switch (msg.what) {
            case 1:
                activity.fillUserInfo((UserEntity) msg.obj);
                break;
            case 2:
                activity.cityAdapter.notifyDataSetChanged();
                break;
            case 3:
                activity.areaAdapter.notifyDataSetChanged();
                break;
        }
    }
}
