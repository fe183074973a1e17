/*
 * Opens the screen chosen by the type fixed at creation: type 0 for oil card recharge and type 1
 * for location. It sets that class on a fresh intent and starts it from the activity's context.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.view.View;

class MainNavClickListener implements View.OnClickListener {
    private final int type;
    final MainActivity activity;

    MainNavClickListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (type) {
            case 0:
                intent.setClass(activity.context, OilCardRechargeActivity.class);
                break;
            case 1:
                intent.setClass(activity.context, LocationActivity.class);
                break;
        }
        activity.context.startActivity(intent);
    }
}
