/*
 * Lets a logged-in user send text feedback. Back and submit taps both reach onClick. Submit hides
 * the keyboard, rejects empty content with a hint, and, once isLoggedIn passes, sends the user id
 * and content as a GsonRequest whose response and error handling live in separate listener
 * classes.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.Statue;
import com.talmevo.ninezero.url.ApiUrls;

public class FeedBackActivity extends UserActivity {
	private TextView titleText;
	private Button backButton; // 返回
	private Button submitButton; // 提交
	private EditText contentEdit;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_head_title);
		titleText.setText(R.string.feed_back_title);
		backButton = (Button) findViewById(R.id.btn_head_back);
		backButton.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.edit_suggest_content);
		submitButton = (Button) findViewById(R.id.btn_suggest_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_suggest_submit:
			KeyboardUtils.hideKeyboard(this);
			submitFeedback();
			break;
		case R.id.btn_head_back:
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		String content = contentEdit.getText().toString();
		if (validateContent(content)) {
			// When isLoggedIn returns false, this method sends nothing and shows no toast of its
			// own.
			if (isLoggedIn()) {
				String url = ApiUrls.getAddFeedbackUrl(user.getId(), content);
				GsonRequest request = new GsonRequest(url, Statue.class,
						new FeedBackResponseListener(this),
						new FeedBackErrorListener(this));
				addRequest(request, R.string.no_net, true);
			}
		}

	}

	private boolean validateContent(String content) {
		// validated starts true and changes only when TextUtils.isEmpty reports null or zero
		// length. Content made only of spaces still passes.
		boolean validated = true;
		if (TextUtils.isEmpty(content)) {
			showToastRes(R.string.feed_back_content_hint);
			validated = false;
		}
		return validated;
	}

}
