/*
 * Redraws the level list when message 1 arrives, which LevelsResponseListener sends after filling
 * the fragment's items; other codes are ignored.
 */
package com.talmevo.ninezero.activity;

import android.os.Handler;
import android.os.Message;

class LevelHandler extends Handler {
	final OneLevelFragment fragment;

	LevelHandler(OneLevelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
