package com.talmevo.ninezero.activity;

/**
 * Checks the indicator for the shown page; positions beyond the indicator count are ignored.
 */
class MainPageChangeListener implements android.support.v4.view.bw {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        if (position < activity.indicatorButtons.length) {
            activity.indicatorButtons[position].setChecked(true);
        }
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
