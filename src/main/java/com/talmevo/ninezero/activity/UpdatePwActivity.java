/*
 * Lets a signed-in user change their password. The confirm button reads three fields, validates
 * them, and sends one request built from the user's id, the old and new passwords, and the user's
 * default code. UpdatePwResponseListener handles the reply and also receives the new password;
 * UpdatePwErrorListener handles failures. The activity also creates an UpdatePwHandler bound to
 * itself. Back hides the keyboard before closing.
 */
package com.talmevo.ninezero.activity;

import android.os.Bundle;
import android.os.Handler;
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

/**
 * Acts as the click listener for both the back button and the confirm button through its onClick
 * override.
 */
public class UpdatePwActivity extends UserActivity {
    private TextView titleText;
    private Button backButton;
    EditText oldPwInput, newPwInput, againPwInput;
    private Button confirmButton;
    Handler handler = new UpdatePwHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pw);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_head_title);
        titleText.setText(R.string.setting_update_pw);
        backButton = (Button) findViewById(R.id.btn_head_back);
        backButton.setOnClickListener(this);
        oldPwInput = (EditText) findViewById(R.id.edit_update_pw_old);
        newPwInput = (EditText) findViewById(R.id.edit_update_pw_new);
        againPwInput = (EditText) findViewById(R.id.edit_update_pw_again_new);
        confirmButton = (Button) findViewById(R.id.btn_update_pw_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_head_back:
                // The soft keyboard is hidden before finishing, so it does not stay open after
                // this screen closes.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.btn_update_pw_confirm:
                submitUpdate();
                break;
            default:
                break;
        }
    }

    private void submitUpdate() {
        // Without a logged-in user that has a non-empty id, the click silently does nothing.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            String oldPw = oldPwInput.getText().toString();
            String newPw = newPwInput.getText().toString();
            String newPwAgain = againPwInput.getText().toString();
            if (checkInput(oldPw, newPw, newPwAgain)) {
                // The passwords go into the URL built by ApiUrls, and Statue is given as the
                // response class.
                GsonRequest request = new GsonRequest(
                        ApiUrls.getUpdatePwdUrl(user.getId(), oldPw, newPw, user.getDefaultCode()),
                        Statue.class,
                        new UpdatePwResponseListener(this, newPw),
                        new UpdatePwErrorListener(this)
                );
                // Handed to the activity's addRequest along with the no-network string resource.
                addRequest(request, R.string.no_net, true);
            }
        }
    }

    /**
     * Checks run in order and only the first failure is toasted; old "a", new "b", again "c"
     * passes the three emptiness checks and fails the match check.
     */
    private boolean checkInput(String oldPw, String newPw, String newPwAgain) {
        boolean result = false;
        if (TextUtils.isEmpty(oldPw)) {
            showToastRes(R.string.update_pw_old);
        } else if (TextUtils.isEmpty(newPw)) {
            showToastRes(R.string.update_pw_new);
        } else if (TextUtils.isEmpty(newPwAgain)) {
            showToastRes(R.string.update_pw_again_new);
        } else if (!TextUtils.equals(newPw, newPwAgain)) {
            showToastRes(R.string.forgot_pw_pw_different);
        } else {
            result = true;
        }
        return result;
    }
}
