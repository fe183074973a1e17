/*
 * Drives the level pager from the radio group, the reverse of LevelPageChangeListener. Checking
 * the first level button shows page 0 and the second shows page 1. Other ids are ignored.
 */
package com.talmevo.ninezero.activity;

import android.widget.RadioGroup;

import com.talmevo.ninezero.R;

class LevelRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LevelActivity activity;

    LevelRadioCheckedListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rb_level_one:
                activity.pager.setCurrentItem(0);
                break;
            case R.id.rb_level_two:
                activity.pager.setCurrentItem(1);
                break;
        }
    }
}
