package com.talmevo.ninezero.activity;

import android.support.v4.app.Fragment;

/**
 * Serves fragments from the activity's fragments array; the page count is the array length.
 */
class LocationPagerAdapter extends android.support.v4.app.ab {
    final LocationActivity activity;

    public LocationPagerAdapter(LocationActivity activity, android.support.v4.app.t fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        // The position must be below fragments.length or this throws.
        return activity.fragments[position];
    }

    @Override
    public int b() {
        return activity.fragments.length;
    }

}
