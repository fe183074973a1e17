/*
 * Stand-in for the Baidu navigation SDK's JNITools (native coordinate tools): LL2MC converts
 * longitude/latitude in degrees to spherical Mercator metres, returned as "MCx"/"MCy".
 */
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {

	private static final double EARTH_HALF_CIRCUMFERENCE = 20037508.34;

	public static Bundle LL2MC(double longitude, double latitude) {
		double x = longitude * EARTH_HALF_CIRCUMFERENCE / 180;
		double y = Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180)
				* EARTH_HALF_CIRCUMFERENCE / 180;
		Bundle bundle = new Bundle();
		bundle.putInt("MCx", (int) x);
		bundle.putInt("MCy", (int) y);
		return bundle;
	}
}
