/*
 * Closes the login screen by finishing the activity on click, without calling setResult.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
