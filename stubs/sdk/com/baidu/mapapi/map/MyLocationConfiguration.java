// Stand-in for the Baidu map SDK's MyLocationConfiguration: the icon the location layer shows the user's
// position with (mode and direction change nothing on the stand-in map).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
			BitmapDescriptor customMarker) {
		this.customMarker = customMarker;
	}
}
