/*
 * Plans a route from the last known location to the station whose row button was tapped, provided
 * the navigation engine is ready.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.adapter.ItemButtonListener;
import com.talmevo.ninezero.entity.ServiceStation;

class StationItemClickListener implements ItemButtonListener {
	final MapStationListFragment fragment;

	StationItemClickListener(MapStationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(int position) {
		if (!fragment.navigator.isEngineReady()) {
			fragment.showToast("key校验失败");
			return;
		}
		// position indexes stations directly, which is the same list the adapter shows.
		ServiceStation station = (ServiceStation) fragment.stations.get(position).get("entity");
		String latitude = station.getLatitude();
		String longitude = station.getLongitude();
		// A station with an empty coordinate is skipped without any message.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			fragment.navigator.planRoute(fragment.latitude, fragment.longitude,
					Double.parseDouble(latitude), Double.parseDouble(longitude));
		}
	}
}
