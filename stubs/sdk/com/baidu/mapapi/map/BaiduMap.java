// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status (centre, zoom) and the my-location data,
// and puts markers and the info window on its MapView as child views. Each marker is a clickable ImageView
// showing its icon (content description = its title), so a tap on it reaches the OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private MapStatus mapStatus;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private ImageView myLocationView;
	private OnMarkerClickListener markerClickListener;
	private View infoWindowView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		showMyLocation();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		showMyLocation();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		showMyLocation();
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addOverlay(MarkerOptions options) {
		final Marker marker = new Marker(options);
		ImageView view = new ImageView(mapView.getContext());
		view.setImageResource(options.icon.resId);
		view.setContentDescription(options.title);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markerClickListener.onMarkerClick(marker);
			}
		});
		mapView.addView(view);
		return marker;
	}

	/**
	 * Shows the window's view on the map, in place of the window shown before.
	 */
	public void showInfoWindow(InfoWindow infoWindow) {
		if (infoWindowView != null) {
			mapView.removeView(infoWindowView);
		}
		infoWindowView = infoWindow.view;
		mapView.addView(infoWindowView);
	}

	// 定位图层：开启且有了定位数据和图标后显示
	private void showMyLocation() {
		if (myLocationView == null && myLocationEnabled && myLocationData != null
				&& myLocationConfiguration != null) {
			myLocationView = new ImageView(mapView.getContext());
			myLocationView.setImageResource(myLocationConfiguration.customMarker.resId);
			mapView.addView(myLocationView);
		}
	}
}
