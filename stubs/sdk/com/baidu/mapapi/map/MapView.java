// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that holds the views its BaiduMap puts on it
// (marker images, the info window, the my-location icon), each at its own size with the middle of its bottom
// edge its y offset below its position, by a linear projection around the map status's centre (at zoom z
// the world is 256 * 2^z pixels wide); it draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		MapStatus status = map.mapStatus;
		if (status == null) {
			return;
		}
		// Latitude scales like longitude here, without the Mercator stretch of the Baidu map.
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Place place = (Place) child.getLayoutParams();
			int x = getWidth() / 2 - child.getMeasuredWidth() / 2
					+ (int) Math.round((place.position.longitude - status.target.longitude) * pixelsPerDegree);
			int y = getHeight() / 2 - child.getMeasuredHeight() + place.yOffset
					- (int) Math.round((place.position.latitude - status.target.latitude) * pixelsPerDegree);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	/** Where a view stands on the map: its position, and how many pixels down (negative: up) from it. */
	static class Place extends FrameLayout.LayoutParams {
		final LatLng position;
		final int yOffset;

		Place(LatLng position, int yOffset) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.position = position;
			this.yOffset = yOffset;
		}
	}

	// 生命周期：替身地图没有引擎需要暂停或释放
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
