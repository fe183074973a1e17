/*
 * Runnable that stores the LevelTwoRefreshListener passed to its constructor in a package-visible
 * field.
 */
package com.talmevo.ninezero.activity;

class LevelTwoLoadMoreRunnable implements Runnable {
    final LevelTwoRefreshListener listener;

    LevelTwoLoadMoreRunnable(LevelTwoRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
