/*
 * Stand-in for the Baidu navigation SDK's PreferenceHelper: the navigation settings kept in the
 * app's SharedPreferences file "navi_sdk".
 */
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private final SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("navi_sdk", Context.MODE_PRIVATE);
	}

	/** Not cached: the helper always reads the given context's (the running app's) file. */
	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context.getApplicationContext());
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
