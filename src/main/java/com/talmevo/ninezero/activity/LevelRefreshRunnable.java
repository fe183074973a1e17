/*
 * Reloads the whole level list after a pull-to-refresh, replacing the items without showing the
 * progress dialog.
 */
package com.talmevo.ninezero.activity;

class LevelRefreshRunnable implements Runnable {
	final LevelRefreshListener listener;

	LevelRefreshRunnable(LevelRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.loadLevels(true, false);
	}
}
