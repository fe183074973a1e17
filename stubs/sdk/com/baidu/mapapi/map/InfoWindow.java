// Stand-in for the Baidu map SDK's InfoWindow: a view to show on the map (the stand-in map places no view
// at a position, so the position and y offset are not kept).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	final View view;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
	}
}
