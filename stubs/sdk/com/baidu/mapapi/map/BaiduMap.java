// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status (centre, zoom) and the my-location data,
// and puts markers, the my-location icon and the info window on its MapView as child views at their own
// size, each at its position (MapView places them). Each marker is a clickable ImageView showing its icon
// (content description = its title), so a tap on it reaches the OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	MapStatus mapStatus;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private ImageView myLocationView;
	private OnMarkerClickListener markerClickListener;
	private View infoWindowView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Turning the layer off keeps a shown icon on the map here; the Baidu map hides it.
	 */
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
		mapView.requestLayout();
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
		// 标注在定位图标之下
		mapView.addView(view, mapView.indexOfChild(myLocationView), new MapView.Place(options.position, 0));
		return marker;
	}

	/**
	 * Shows the window's view on the map at its position, moved by its y offset, in place of the window
	 * shown before.
	 */
	public void showInfoWindow(InfoWindow infoWindow) {
		if (infoWindowView != null) {
			mapView.removeView(infoWindowView);
		}
		infoWindowView = infoWindow.view;
		mapView.addView(infoWindowView, new MapView.Place(infoWindow.position, infoWindow.yOffset));
	}

	// 定位图层：开启且有了定位数据和图标后显示，图标的中心随定位数据移动
	private void showMyLocation() {
		if (myLocationView == null && myLocationEnabled && myLocationData != null
				&& myLocationConfiguration != null) {
			myLocationView = new ImageView(mapView.getContext());
			myLocationView.setImageResource(myLocationConfiguration.customMarker.resId);
			mapView.addView(myLocationView);
		}
		if (myLocationView != null) {
			myLocationView.setLayoutParams(new MapView.Place(myLocationData.position,
					myLocationView.getDrawable().getIntrinsicHeight() / 2));
		}
	}
}
