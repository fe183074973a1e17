/*
 * Reloads level-two data as a refresh, which replaces the rows on success, without showing the
 * loading dialog.
 */
package com.talmevo.ninezero.activity;

class LevelTwoRefreshRunnable implements Runnable {
    final LevelTwoRefreshListener listener;

    LevelTwoRefreshRunnable(LevelTwoRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.loadLevels(true, false);
    }
}
