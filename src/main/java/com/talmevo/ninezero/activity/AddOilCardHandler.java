/*
 * Refreshes one of the host activity's three list adapters on the handler's thread, chosen by the
 * message code: 1 for the main list, 2 for cities and 3 for areas. Other codes are ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class AddOilCardHandler extends Handler {
    final AddOilCardActivity activity;

    AddOilCardHandler(AddOilCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.listAdapter.notifyDataSetChanged();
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
