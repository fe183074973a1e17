/*
 * Confirms the logout dialog by calling SettingActivity.logout, whichever button index is
 * reported.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

class SettingLogoutDialogListener implements android.content.DialogInterface.OnClickListener {

    final SettingActivity activity;

    SettingLogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
