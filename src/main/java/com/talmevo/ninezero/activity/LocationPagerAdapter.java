/*
 * Backs the location screen's pager with the activity's fragments array. getItem returns the
 * fragment at the index and getCount returns the array length, so the array must be filled before
 * the pager asks for pages.
 */
package com.talmevo.ninezero.activity;

import android.support.v4.app.Fragment;

class LocationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final LocationActivity activity;

    public LocationPagerAdapter(LocationActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }

}
