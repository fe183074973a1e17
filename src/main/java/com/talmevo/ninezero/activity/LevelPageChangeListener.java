/*
 * Keeps the level screen's two radio buttons in step with the pager. Selecting page 0 or page 1
 * checks the matching button. Scroll callbacks do nothing, and other positions are ignored.
 */
package com.talmevo.ninezero.activity;

class LevelPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final LevelActivity activity;

    LevelPageChangeListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button can in turn fire LevelRadioCheckedListener, which sets the pager to
        // the page already shown.
        switch (position) {
            case 0:
                activity.levelOneButton.setChecked(true);
                break;
            case 1:
                activity.levelTwoButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
