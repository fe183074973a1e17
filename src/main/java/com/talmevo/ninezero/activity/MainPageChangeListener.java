/*
 * Checks the indicator button for the banner page just selected. A position at or beyond the
 * length of indicatorButtons is skipped, so a pager with more pages than indicators does not index
 * past the array.
 */
package com.talmevo.ninezero.activity;

class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < activity.indicatorButtons.length) {
            activity.indicatorButtons[position].setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
