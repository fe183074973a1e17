package com.talmevo.ninezero.activity;

import android.widget.RadioGroup;

import com.talmevo.ninezero.R;

class AddOilCardGenderListener implements
		RadioGroup.OnCheckedChangeListener {
	
	final AddOilCardActivity activity;

	AddOilCardGenderListener(AddOilCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two known radio ids change gender; any other id keeps the previous value.
		switch (checkedId) {
		case R.id.rb_register_male:
			activity.gender = "男";
			break;
		case R.id.rb_register_female:
			activity.gender = "女";
			break;
		}
	}
}
