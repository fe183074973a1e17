/*
 * Shows the logged-in user's first-level members with their earnings. Once the activity is created
 * and a user with an id is present, it builds the list and loads it, showing progress.
 * LevelsResponseListener fills items and LevelHandler redraws them. A pull refresh reloads
 * everything through LevelRefreshListener, and tapping a row opens that member's orders through
 * LevelItemClickListener.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.view.XListView;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.adapter.ImageTextAdapter;
import com.talmevo.ninezero.entity.OneLevelResult;
import com.talmevo.ninezero.url.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneLevelFragment extends UserFragment {
	XListView listView;
	List<Map<String, Object>> items;
	ImageTextAdapter adapter;

	AdapterView.OnItemClickListener itemClickListener = new LevelItemClickListener(
			this);
	Handler handler = new LevelHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_one_level, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// user is loaded by UserFragment.onActivityCreated, so this check must follow the super
		// call; without an id nothing is built or requested.
		if (null == activity || activity.isFinishing() || null == user
				|| TextUtils.isEmpty(user.getId()))
			return;
		setupList();

		// The first load replaces the items and shows the progress dialog.
		loadLevels(true, true);
	}

	private void setupList() {
		items = new ArrayList<Map<String, Object>>();
		adapter = new ImageTextAdapter(context, items);
		listView = (XListView) getView().findViewById(R.id.list_level_one);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new LevelRefreshListener(this));
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * The request has no page argument, so each call fetches the whole list. Both callers shown
	 * pass refresh true, so the fetched list replaces the rows.
	 */
	final void loadLevels(boolean refresh, boolean showLoading) {
		GsonRequest<OneLevelResult> req = new GsonRequest<OneLevelResult>(
				ApiUrls.getDisUserLevelOneUrl(user.getId(),
						user.getDefaultCode()), OneLevelResult.class,
				new LevelsResponseListener(this, showLoading, refresh),
				new LevelsErrorListener(this, showLoading));
		addRequest(req, R.string.no_net, showLoading);
	}

	/**
	 * Same rule as in MapStationListFragment: "7.125" stays whole, while "7.1254" becomes "7.12".
	 */
	final String trimFraction(String input) {
		if (input.contains(".")) {
			String fraction = input.substring(input.lastIndexOf("."),
					input.length());
			if (fraction.length() > 4) {
				fraction = fraction.substring(0, 3);
			}
			input = input.substring(0, input.lastIndexOf("."));
			input += fraction;
		}
		return input;
	}
}
