/*
 * Handles a tap in the city choice dialog. The tapped position labels cityButton with the city
 * name plus a suffix, stores that city's id in selectedCity and loads its areas. which must index
 * cityNames and cities in the same order.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;

class AddOilCardCityPickListener implements DialogInterface.OnClickListener {
	
	final AddOilCardActivity activity;

	AddOilCardCityPickListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cityButton.setText(new StringBuilder().append(activity.cityNames.get(which)).append(activity.getResources().getString(R.string.register_city)).toString());
		activity.selectedCity = activity.cities.get(which).getId();
		activity.loadAreas(activity.selectedCity);
		dialog.dismiss();
	}
}
