// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that holds the views its BaiduMap puts on it
// (marker images, the info window, the my-location icon); it draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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

	// 生命周期：替身地图没有引擎需要暂停或释放
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
