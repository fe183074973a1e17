// Stand-in for the Baidu location SDK's LocationClient: fed from Android's LocationManager. While started it
// asks the network provider (and the GPS provider when the option opens GPS) for updates at the option's
// interval on the main looper, and hands each fix to its listeners as a BDLocation of type
// TypeGpsLocation (61) or TypeNetWorkLocation (161).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final ProviderListener gpsListener = new ProviderListener(BDLocation.TypeGpsLocation);
	private final ProviderListener networkListener = new ProviderListener(BDLocation.TypeNetWorkLocation);
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (option.openGps) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0,
					gpsListener, Looper.getMainLooper());
		}
		// Here a scan span under 1000 ms still repeats fixes; the Baidu client then locates only
		// once.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0,
				networkListener, Looper.getMainLooper());
	}

	public void stop() {
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
	}

	private class ProviderListener implements LocationListener {
		private final int locType;

		ProviderListener(int locType) {
			this.locType = locType;
		}

		@Override
		public void onLocationChanged(Location location) {
			BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
					location.getAccuracy(), locType);
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(fix);
			}
		}
	}
}
