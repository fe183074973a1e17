/*
 * Closes the about screen when its back view is tapped, by finishing the activity passed in at
 * construction.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

//关于页面后退监听器
class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
