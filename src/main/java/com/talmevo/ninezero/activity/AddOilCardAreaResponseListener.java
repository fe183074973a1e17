/*
 * Receives the parsed AreaResult of a Volley request and passes it to handleAreaResult. On status
 * "1" that method copies the result list into the activity's areas and rebuilds areaNames from it.
 * Any other status, null included, shows a failure toast and leaves both lists untouched.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Area;
import com.talmevo.ninezero.entity.AreaResult;

class AddOilCardAreaResponseListener implements Listener<AreaResult> {
		
	final AddOilCardActivity activity;
	
	AddOilCardAreaResponseListener(AddOilCardActivity activity) {
		this.activity = activity;		
	}

	@Override
	public void onResponse(AreaResult response) {
		handleAreaResult(response);
	}

	public void handleAreaResult(AreaResult result) {
		// Status "1" means success. The names are replaced, so they index the new areas.
		if (TextUtils.equals(result.getStatus(), "1")) {
			activity.areas = result.getResult();
			// Clearing first keeps areaNames the same length as areas; without it, older names
			// would stay in front and shift every position.
			activity.areaNames.clear();
			for (Area area : activity.areas) {
				activity.areaNames.add(area.getAreaName());
			}
		} else {
			activity.showToastRes(R.string.register_get_province_failed);
		}
	}
}
