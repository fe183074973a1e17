package com.talmevo.ninezero.activity;

/**
 * Does nothing because load-more stays disabled in setupList.
 */
class LevelLoadMoreRunnable implements Runnable {
	final LevelRefreshListener listener;

	LevelLoadMoreRunnable(LevelRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Load-more is never enabled for the level list
	}
}
