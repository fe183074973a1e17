/*
 * A view click listener that closes its activity by calling finish, with no check and no saved
 * state.
 */
package com.talmevo.ninezero.activity;

import android.view.View;

class AddOilCardFinishListener implements View.OnClickListener {
		
	final AddOilCardActivity activity;
	
	AddOilCardFinishListener(AddOilCardActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
