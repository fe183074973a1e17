/*
 * Closes the level screen by finishing the host activity when the attached view is clicked.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

class LevelCloseClickListener implements View.OnClickListener {
    final LevelActivity activity;

    LevelCloseClickListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
