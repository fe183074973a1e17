/*
 * For message 1, binds the refreshed denomination list to the money grid. GameCardQueryListener
 * fills the activity's gridItems list and then sends that message.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

import com.talmevo.ninezero.adapter.HeaderFooterAdapter;

// 游戏卡工作Handler
class GameCardHandler extends Handler {
    final GameCardActivity activity;

    GameCardHandler(GameCardActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Each message builds a fresh adapter over the shared gridItems list and
                // reattaches the grid's item click listener.
                activity.moneyAdapter = new HeaderFooterAdapter(activity.context, activity.gridItems, false);
                activity.moneyGrid.setAdapter(activity.moneyAdapter);
                activity.moneyGrid.setOnItemClickListener(activity.gridItemClickListener);
                break;
            default:
                break;
        }
    }
}
