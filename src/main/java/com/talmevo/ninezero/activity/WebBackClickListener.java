/*
 * Handles WebActivity's back button. It hides the keyboard, then submits the payment when a URL is
 * set and the title is not the about-technology title. Otherwise it just finishes the activity.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;
import android.view.View;

import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;

class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(activity);
        if (activity.url != null && !TextUtils.equals(activity.title, activity.getString(R.string.about_web_technology_title))) {
            activity.submitPayment();
        } else {
            activity.finish();
        }
    }
}
