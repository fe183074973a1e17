/*
 * Lists service stations near the device and plans a route to the one whose button is tapped.
 * onActivityCreated starts the navigation engine and builds the list, and the first GPS or network
 * fix requests page 1. StationsResponseListener fills stations, advances page when more data
 * exists and signals StationListHandler to redraw. Pull-to-refresh goes through
 * StationRefreshListener, which resets page to 1, and load-more requests the current page. Both
 * reuse the latitude and longitude kept from the latest fix.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.ImageButtonAdapter;
import com.talmevo.ninezero.adapter.ItemButtonListener;
import com.talmevo.ninezero.entity.ServiceStationResult;
import com.talmevo.ninezero.location.BaseLocationFragment;
import com.talmevo.ninezero.location.NaviManager;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapStationListFragment extends BaseLocationFragment {
	XListView listView;
	List<Map<String, Object>> stations;
	ImageButtonAdapter adapter;

	/**
	 * Next page to request: it starts at 1, a response raises it only when more data exists, and a
	 * refresh resets it.
	 */
	int page = 1;
	private boolean locationRequested = false;

	Handler handler = new StationListHandler(this);
	ItemButtonListener itemClickListener = new StationItemClickListener(this);

	double latitude;
	double longitude;

	NaviManager navigator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_map_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (null == activity || activity.isFinishing())
			return;

		navigator = NaviManager.getInstance(activity);
		navigator.initNavEngine();

		setupList();
	}

	private void setupList() {
		stations = new ArrayList<Map<String, Object>>();
		listView = (XListView) getView().findViewById(R.id.list_map_list);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports more data.
		listView.setPullLoadEnable(false);

		adapter = new ImageButtonAdapter(context, stations);
		adapter.setListener(itemClickListener);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new StationRefreshListener(this));
	}

	@Override
	public void onGpsLocation(BDLocation location) {
		updateLocation(location);
	}

	@Override
	public void onNetworkLocation(BDLocation location) {
		updateLocation(location);
	}

	private void updateLocation(BDLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();

		// Only the first location fix triggers the initial request
		if (!locationRequested) {
			locationRequested = true;
			requestStations(latitude, longitude, page, true);
		}
	}

	final void requestStations(double latitude, double longitude, int page,
			boolean refresh) {
		GsonRequest<ServiceStationResult> req = new GsonRequest<ServiceStationResult>(
				ApiUrls.getServiceStationsUrl(latitude, longitude, page, 0),
				ServiceStationResult.class,
				new StationsResponseListener(this, refresh),
				new StationsErrorListener(this));
		// The progress flag is always true here, and StationsErrorListener and
		// StationsResponseListener always dismiss progress to match.
		addRequest(req, R.string.no_net, true);
	}

	/**
	 * Cuts a fraction of four or more digits down to two and leaves shorter ones as they are. For
	 * example "3.14159" becomes "3.14", "3.141" stays, and "3" has no dot and is returned
	 * unchanged.
	 */
	final String trimFraction(String input) {
		if (input.contains(".")) {
			String fraction = input.substring(input.lastIndexOf("."),
					input.length());
			if (fraction.length() > 4) {
				fraction = fraction.substring(0, 3);
			}
			input = input.substring(0, input.lastIndexOf("."));
			input += fraction;
		}
		return input;
	}
}
