/*
 * Switches between recharging the user's own card and another card. It sets ownCardSelected, which
 * OilCardRechargeClickListener reads to pick the card number, and shows or hides the input for the
 * other card.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.talmevo.ninezero.R;

class RechargeTargetListener implements RadioGroup.OnCheckedChangeListener {
	final OilCardRechargeActivity activity;

	RechargeTargetListener(OilCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_oil_card_recharge_mine:
			activity.ownCardSelected = true;
			activity.othersCardLayout.setVisibility(View.GONE);
			activity.divider.setVisibility(View.GONE);
			// The typed number is cleared on every switch, so a number entered for another card is
			// not reused later.
			activity.othersCardInput.setText("");
			break;
		case R.id.rb_oil_card_recharge_others:
			activity.ownCardSelected = false;
			activity.othersCardLayout.setVisibility(View.VISIBLE);
			activity.divider.setVisibility(View.VISIBLE);
			activity.othersCardInput.setText("");
			break;
		}
	}
}
