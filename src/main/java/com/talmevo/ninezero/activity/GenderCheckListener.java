/*
 * Keeps PersionalActivity.gender in step with the gender radio group, writing a fixed string for
 * the male or the female button.
 */
package com.talmevo.ninezero.activity;

import android.widget.RadioGroup;

import com.talmevo.ninezero.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PersionalActivity activity;

    GenderCheckListener(PersionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves gender as it was.
        switch (checkedId) {
            case R.id.rb_persional_male:
                activity.gender = "男";
                break;
            case R.id.rb_persional_female:
                activity.gender = "女";
                break;
        }
    }
}
