/*
 * Runs UI work for the level-two list. Message 2 makes the adapter redraw from dataList, and any
 * other message is ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class LevelTwoHandler extends Handler {

    final LevelTwoFragment fragment;

    LevelTwoHandler(LevelTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
