/*
 * Turns a level response into row maps for OneLevelFragment's list, then sends message 1 so
 * LevelHandler redraws it. Each member becomes a map holding the entity plus its avatar, nickname
 * and an earnings label. A status other than "1" only shows a failure toast and leaves the items
 * unchanged.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.OneLevel;
import com.talmevo.ninezero.entity.OneLevelResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LevelsResponseListener implements Response.Listener<OneLevelResult> {
	final OneLevelFragment fragment;
	private final boolean showLoading;
	private final boolean refresh;

	LevelsResponseListener(OneLevelFragment fragment, boolean showLoading, boolean refresh) {
		this.fragment = fragment;
		this.showLoading = showLoading;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(OneLevelResult result) {
		handleLevels(result);
	}

	public void handleLevels(OneLevelResult result) {
		if (showLoading)
			fragment.dismissProgress();
		fragment.listView.stopLoading();
		String status = result.getStatus();

		if (TextUtils.equals(status, "1")) {
			if (refresh) {
				// A refresh replaces the rows; otherwise the new rows are appended to the current
				// ones.
				fragment.items.clear();
			}
			List<OneLevel> levels = result.getResult();
			if (levels != null) {
				for (OneLevel level : levels) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("entity", level);
					map.put("left", level.getHeadImage());
					map.put("leftHeader", level.getNickName());
					String sumPrice = level.getSumPrice();
					// Example: a sum of "12.34567" shows as "12.34", while "12.345" stays whole
					// because only fractions longer than three digits are cut to two.
					sumPrice = fragment.trimFraction(sumPrice);
					map.put("leftFooter", fragment.getResources().getString(
							R.string.level_earnings)
							+ sumPrice);
					fragment.items.add(map);
				}
			}
			fragment.handler.sendEmptyMessage(1);
		} else {
			fragment.showToastRes(R.string.level_get_level_failed);
		}
	}
}
