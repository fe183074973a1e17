package com.talmevo.ninezero.location;

import com.baidu.location.BDLocation;
import com.talmevo.ninezero.activity.UserFragment;

/**
 * Fragment that receives the fixes of {@link LocationManager} while it is resumed.
 */
public abstract class BaseLocationFragment extends UserFragment {

	@Override
	public void onResume() {
		super.onResume();
		// Added on resume and dropped on pause, so fixes arrive only while the fragment is
		// resumed; addFragment ignores repeats.
		LocationManager.getInstance(getActivity()).addFragment(this);
	}

	@Override
	public void onPause() {
		LocationManager.getInstance(getActivity()).removeFragment(this);
		super.onPause();
	}

	/**
	 * GPS定位结果
	 */
	public abstract void onGpsLocation(BDLocation location);

	/**
	 * 网络定位结果
	 */
	public abstract void onNetworkLocation(BDLocation location);
}
