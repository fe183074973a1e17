/*
 * Turns a station response into row maps for MapStationListFragment and sends message 1 so
 * StationListHandler redraws. isMore controls load-more and paging. Each row gets an image, name,
 * service time, a distance label in m or km and the entity. A status other than "1" only shows a
 * toast.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.ServiceStation;
import com.talmevo.ninezero.entity.ServiceStationResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StationsResponseListener implements Response.Listener<ServiceStationResult> {
	final MapStationListFragment fragment;
	private final boolean refresh;

	StationsResponseListener(MapStationListFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(ServiceStationResult result) {
		handleStations(result);
	}

	public void handleStations(ServiceStationResult result) {
		fragment.dismissProgress();
		fragment.listView.stopLoading();
		String status = result.getStatus();

		if (TextUtils.equals(status, "1")) {
			String isMore = result.getIsMore();
			if (TextUtils.equals(isMore, "1")) {
				fragment.listView.setPullLoadEnable(true);
				// page advances only when more data exists; otherwise load-more is turned off.
				fragment.page++;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}

			// Only a refresh clears the rows, so load-more pages are appended.
			if (refresh) {
				fragment.stations.clear();
			}
			List<ServiceStation> list = result.getResult();
			for (ServiceStation item : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("left", item.getStationImage());
				map.put("leftHeader", item.getStationName());
				map.put("leftFooter", item.getServiceTime());
				String distance = item.getDistance();
				// Worked example: "1523.6789" is trimmed to "1523.67". That is over 1000, so it
				// becomes 1.52367 and then "1.52km". "850.5" gives "850.5m", and an unparseable
				// value stays 0 and shows "0.0m".
				distance = fragment.trimFraction(distance);
				double distanceValue = 0;
				try {
					distanceValue = Double.parseDouble(distance);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (distanceValue > 1000) {
					distanceValue /= 1000;
					distance = fragment.trimFraction(String.valueOf(distanceValue));
					map.put("rightHeader", distance + "km");
				} else {
					distance = String.valueOf(distanceValue);
					map.put("rightHeader", distance + "m");
				}
				map.put("entity", item);
				fragment.stations.add(map);
			}
			fragment.handler.sendEmptyMessage(1);
		} else {
			fragment.showToastRes(R.string.service_station_failed);
		}
	}
}
