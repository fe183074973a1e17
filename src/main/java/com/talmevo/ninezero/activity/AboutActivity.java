/*
 * Shows an about screen with a header title and three tappable text rows. initViews makes the
 * activity itself the click listener for the rows, and onClick sends each tap, by view id, either
 * to a phone call or to WebActivity with string extras.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talmevo.library.utils.PhoneUtils;
import com.talmevo.ninezero.R;

public class AboutActivity extends UserActivity {

	private Button backButton;
	private TextView titleText;
	private TextView phoneText;
	private TextView webText;
	private TextView technologyWebText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_head_title);
		titleText.setText(R.string.setting_about_us);
		backButton = (Button) findViewById(R.id.btn_head_back);
		// The back button is given a separate listener object built from this activity, while the
		// three text rows report to this activity's onClick.
		backButton.setOnClickListener(new AboutBackClickListener(this));
		phoneText = (TextView) findViewById(R.id.text_about_phone);
		phoneText.setOnClickListener(this);
		webText = (TextView) findViewById(R.id.text_about_web);
		webText.setOnClickListener(this);
		technologyWebText = (TextView) findViewById(R.id.text_about_technology_web);
		technologyWebText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_back:
			finish();
			break;
		case R.id.text_about_phone:
			PhoneUtils.callPhone(context, "400-0000-000");
			break;

		case R.id.text_about_web:
			// This row passes only a title extra. The technology row below passes a title and a
			// url through parallel key and value arrays, whose positions must line up.
			openActivityWithExtra(WebActivity.class, "title",
					getString(R.string.about_web_title));
			break;
		case R.id.text_about_technology_web:
			String title = getString(R.string.about_web_technology_title);
			openActivityWithExtras(WebActivity.class,
					new String[] { "title", "url" }, new String[] { title,
							"http://www.appmaker.example" });
			break;
		default:
			break;
		}
	}

}
