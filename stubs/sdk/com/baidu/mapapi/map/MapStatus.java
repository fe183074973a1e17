// Stand-in for the Baidu map SDK's MapStatus: the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	LatLng target;
	float zoom;

	public static class Builder {
		private final MapStatus status = new MapStatus();

		public Builder target(LatLng target) {
			status.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			status.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return status;
		}
	}
}
