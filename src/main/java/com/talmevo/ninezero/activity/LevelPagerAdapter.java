/*
 * Serves the level screen's fragments straight from the activity's pages array. Page count and
 * order follow that array, so a position must lie within its bounds.
 */
package com.talmevo.ninezero.activity;

import android.support.v4.app.Fragment;

class LevelPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final LevelActivity activity;

    public LevelPagerAdapter(LevelActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.pages[position];
    }

    @Override
    public int getCount() {
        return activity.pages.length;
    }

}
