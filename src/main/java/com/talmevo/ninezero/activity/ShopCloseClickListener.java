/*
 * Closes ShopActivity when the close button is tapped.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

class ShopCloseClickListener implements View.OnClickListener {

    final ShopActivity activity;

    ShopCloseClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
