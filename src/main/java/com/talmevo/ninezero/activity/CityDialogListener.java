/*
 * Handles a pick from the city dialog: it labels the city button, stores cityId and starts loading
 * that city's areas.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.City;

class CityDialogListener implements DialogInterface.OnClickListener {
    final PersionalActivity activity;

    CityDialogListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cityButton.setText(activity.cityNames.get(which) + activity.getResources().getString(R.string.register_city));
        // cityId must be set before loadAreas, which receives it. which indexes both cityNames and
        // cities, so they must stay aligned.
        activity.cityId = activity.cities.get(which).getId();
        activity.loadAreas(activity.cityId);
        dialog.dismiss();
    }
}
