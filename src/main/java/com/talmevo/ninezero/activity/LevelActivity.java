/*
 * Shows two level pages in a ViewPager kept in step with a two-button RadioGroup. A group listener
 * and a page listener, each a separate class given this activity, handle changes from the buttons
 * and from swipes. The screen opens on level one and switches to level two when the intent's
 * "level" extra equals "two".
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talmevo.ninezero.R;

/** 等级界面 */
public class LevelActivity extends UserActivity {

	private TextView titleText;
	private Button backButton;

	private RadioGroup levelGroup;

	RadioButton levelOneButton;
	RadioButton levelTwoButton;
	private LevelPagerAdapter pagerAdapter;
	ViewPager pager;
	/**
	 * Index 0 is the level-one page and index 1 the level-two page. Both fragments are created
	 * once per activity instance.
	 */
	Fragment[] pages = { new OneLevelFragment(), new LevelTwoFragment() };
	RadioGroup.OnCheckedChangeListener groupListener = new LevelRadioCheckedListener(this);
	ViewPager.OnPageChangeListener pageListener = new LevelPageChangeListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		this.initViews();
	}

	/**
	 * 初始化界面数据
	 */
	private void initViews() {
		this.pagerAdapter = new LevelPagerAdapter(this,
				this.getSupportFragmentManager());
		this.titleText = (TextView) this.findViewById(R.id.text_head_title);
		this.titleText.setText(R.string.level_title);
		this.backButton = (Button) this.findViewById(R.id.btn_head_back);
		this.backButton.setOnClickListener(new LevelCloseClickListener(this));
		this.levelOneButton = (RadioButton) this.findViewById(R.id.rb_level_one);
		// Level one is checked before the group listener is attached, so this first check reaches
		// no listener.
		this.levelOneButton.setChecked(true);
		this.levelTwoButton = (RadioButton) this.findViewById(R.id.rb_level_two);
		this.levelGroup = (RadioGroup) this.findViewById(R.id.rg_level_level);
		this.levelGroup.setOnCheckedChangeListener(this.groupListener);
		this.pager = (ViewPager) this.findViewById(R.id.vp_level);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setOnPageChangeListener(this.pageListener);
		// This runs after both listeners are attached, so selecting level two goes through the
		// group listener; calling equals on the literal also handles a missing extra.
		if ("two".equals(getIntent().getStringExtra("level"))) {
			this.levelTwoButton.setChecked(true);
		}
	}

}
