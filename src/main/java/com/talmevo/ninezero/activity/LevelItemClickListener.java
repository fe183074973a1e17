/*
 * Opens the order list for the tapped first-level member, passing the member's getDisId() value as
 * userId and a fixed earnings title as extras.
 */
package com.talmevo.ninezero.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OneLevel;

import java.util.Map;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
	final OneLevelFragment fragment;

	LevelItemClickListener(OneLevelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) fragment.listView
				.getItemAtPosition(position);
		// A null row map leaves nothing to open, so the tap is ignored.
		if (null == map)
			return;
		OneLevel level = (OneLevel) map.get("entity");
		String titleKey = "title";
		String title = fragment
				.getString(R.string.level_earnings_title);
		String userIdKey = "userId";
		String userId = level.getDisId();
		// keys and values are matched by index, so userId pairs with getDisId() and title with the
		// string resource; keep both arrays in the same order.
		String[] keys = { userIdKey, titleKey };
		String[] values = { userId, title };
		fragment.openActivityWithExtras(OrderListActivity.class, keys,
				values);
	}
}
