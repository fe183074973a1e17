/*
 * Runs the welcome screen's messages. Message 1 opens MainActivity and finishes the welcome
 * activity, but only while context is set and the activity is not already finishing; other
 * messages are ignored.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeActivityHandler extends Handler {
	
	final WelcomeActivity activity;

	WelcomeActivityHandler(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.context != null && !activity.isFinishing()) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}
	}
}
