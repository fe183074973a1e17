// Stand-in for the Baidu map SDK's MyLocationData: the user's position for the location layer. The stand-in
// layer shows only an icon at that position, so accuracy and direction are not kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MyLocationData {
	final LatLng position;

	MyLocationData(LatLng position) {
		this.position = position;
	}

	public static class Builder {
		private double latitude;
		private double longitude;

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(new LatLng(latitude, longitude));
		}
	}
}
