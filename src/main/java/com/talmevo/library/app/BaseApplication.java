package com.talmevo.library.app;

import android.app.Application;

public class BaseApplication extends Application {

	/**
	 * The crash handler is installed once per process start.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// 捕获异常
		CrashHandler.getInstance().init(this);
	}
}
