package com.talmevo.ninezero.activity;

class LevelRefreshTask implements Runnable {
    final LevelListViewListener listener;

    LevelRefreshTask(LevelListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Refreshing clears the list without showing a progress dialog.
        listener.fragment.loadLevels(true, false);
    }
}
