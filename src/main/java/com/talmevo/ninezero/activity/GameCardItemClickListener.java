/*
 * Handles a tap on moneyGrid. The tapped row is read as a map whose "entity" key holds an
 * IllegaResponseItemItem. That item's name and id become rechargeAmount and rechargeItemId, and
 * the adapter marks the position as selected.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talmevo.ninezero.entity.IllegaResponseItemItem;

import java.util.Map;

class GameCardItemClickListener implements AdapterView.OnItemClickListener {

	final GameCardActivity activity;
	
	GameCardItemClickListener(GameCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) activity.moneyGrid.getItemAtPosition(position);
		// A null row or a missing entity leaves the earlier amount, id and selection unchanged.
		if (item != null) {
			IllegaResponseItemItem obj = (IllegaResponseItemItem) item.get("entity");
			if (obj != null) {
				activity.rechargeAmount = obj.getItemName();
				activity.rechargeItemId = obj.getItemId();
				activity.moneyAdapter.setSelected(position);
			}
		}
	}
}
