/*
 * Shows a screen with a title bar and a pager holding a map page and a station-list page, with the
 * pager's setNoScroll(true) applied. The right header image switches between the two pages, and
 * currentIndex records which page is shown. The back button closes the activity.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevo.library.view.StopSlidelViewPager;
import com.talmevo.ninezero.R;

public class LocationActivity extends UserActivity {
	private Button backButton;
	private TextView titleView;
	private ImageView rightImage;

	private StopSlidelViewPager viewPager;
	private LocationPagerAdapter pagerAdapter;
	Fragment[] fragments = new Fragment[] { new MapFragment(),
			new MapStationListFragment() };
	/**
	 * Only onClick changes this, and it moves the pager in the same step, so the two stay matched.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_head_title);
		titleView.setText(R.string.main_map);

		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);

		rightImage = (ImageView) findViewById(R.id.img_head_right);
		rightImage.setImageResource(R.drawable.near);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);

		viewPager = (StopSlidelViewPager) findViewById(R.id.vp_location);
		viewPager.setNoScroll(true);

		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new LocationPagerAdapter(this, fm);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_back:
			finish();
			break;
		case R.id.img_head_right:
			// The icon shows the page a tap will go to. On page 0 it shows near, and a tap moves
			// to page 1 and shows map. A second tap moves back to page 0 and shows near again.
			if (currentIndex == 0) {
				// switch to station list
				currentIndex = 1;
				viewPager.setCurrentItem(1);
				rightImage.setImageResource(R.drawable.map);
			} else {
				// switch to map fragment
				currentIndex = 0;
				viewPager.setCurrentItem(0);
				rightImage.setImageResource(R.drawable.near);
			}
			break;
		default:
			break;
		}
	}
}
