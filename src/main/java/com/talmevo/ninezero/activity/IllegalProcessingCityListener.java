/*
 * Applies the city chosen in the city dialog to the button label and to the activity's city field.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;

// 选择城市点击处理
class IllegalProcessingCityListener implements DialogInterface.OnClickListener {
    final IllegalProcessingActivity activity;

    IllegalProcessingCityListener(IllegalProcessingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // cityNames and cities are read at the same position, so both lists must stay aligned with
        // the dialog's rows.
        activity.cityButton.setText(activity.cityNames.get(i) + activity.getResources().getString(R.string.register_city));
        activity.city = activity.cities.get(i).getCityName();
        dialogInterface.dismiss();
    }
}
