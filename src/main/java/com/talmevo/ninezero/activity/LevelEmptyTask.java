package com.talmevo.ninezero.activity;

class LevelEmptyTask implements Runnable {
    final LevelListViewListener listener;

    LevelEmptyTask(LevelListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
