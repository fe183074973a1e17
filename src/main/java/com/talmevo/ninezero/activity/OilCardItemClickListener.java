/*
 * Records the picked recharge amount in the activity's selectedIndex, which the pay buttons read,
 * and highlights it in the amount adapter.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

class OilCardItemClickListener implements AdapterView.OnItemClickListener {
	final OilCardRechargeActivity activity;

	OilCardItemClickListener(OilCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.amountAdapter.setSelected(position);
	}
}
