package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

import com.talmevo.ninezero.R;

class AddOilCardAreaPickListener implements DialogInterface.OnClickListener {
		
	final AddOilCardActivity activity;
	
	AddOilCardAreaPickListener(AddOilCardActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must index areaNames and areas in the same order. The chosen area id is stored in
		// areaId.
		activity.areaButton.setText(new StringBuilder().append(activity.areaNames.get(which)).append(activity.getResources().getString(R.string.register_distance)).toString());
		activity.areaId = activity.areas.get(which).getId();
		dialog.dismiss();
	}
}
