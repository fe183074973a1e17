/*
 * Keeps one location client for the whole process and fans each fix out to the fragments
 * registered at that moment. getInstance creates the client on its first call; setOptions hands
 * mode, interval and GPS flag to the client, startLocation and stopLocation start and stop it, and
 * fragments join and leave through addFragment and removeFragment.
 */
package com.talmevo.ninezero.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's single location client and hands each fix to the resumed location fragments:
 * GPS fixes to onGpsLocation, network fixes to onNetworkLocation.
 */
public class LocationManager implements BDLocationListener {
	/**
	 * Created once; later getInstance calls ignore their context argument.
	 */
	private static LocationManager instance;

	private final LocationClient client;
	private final List<BaseLocationFragment> fragments = new ArrayList<BaseLocationFragment>();

	private LocationManager(Context context) {
		// The application context keeps the client from holding on to the first caller's activity.
		client = new LocationClient(context.getApplicationContext());
		client.registerLocationListener(this);
	}

	public static synchronized LocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManager(context);
		}
		return instance;
	}

	/**
	 * 设置定位参数
	 * @param mode 定位模式
	 * @param scanSpan 定位间隔（毫秒）
	 * @param openGps 是否打开GPS
	 */
	public void setOptions(LocationClientOption.LocationMode mode, int scanSpan, boolean openGps) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(mode);
		option.setScanSpan(scanSpan);
		option.setOpenGps(openGps);
		client.setLocOption(option);
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		client.start();
	}

	/**
	 * 停止定位，交还定位资源
	 */
	public void stopLocation() {
		client.stop();
	}

	void addFragment(BaseLocationFragment fragment) {
		// The check keeps a fragment that is added twice from receiving each fix twice.
		if (!fragments.contains(fragment)) {
			fragments.add(fragment);
		}
	}

	void removeFragment(BaseLocationFragment fragment) {
		fragments.remove(fragment);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Loops over a copy so a fragment that removes itself from inside its callback does not
		// disturb the iteration; fixes of any other type reach no fragment.
		for (BaseLocationFragment fragment : new ArrayList<BaseLocationFragment>(fragments)) {
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				fragment.onGpsLocation(location);
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				fragment.onNetworkLocation(location);
			}
		}
	}
}
