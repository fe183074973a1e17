/*
 * Completes a login. After dismissing progress it checks the status. On "0" it adds the card
 * number to the returned user, plus the password when remember is on, and saves the user through
 * LoginStore. It then resets the push status flag, hides the keyboard and finishes with RESULT_OK.
 * Any other status shows the failure message.
 */
package com.talmevo.ninezero.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.talmevo.library.utils.KeyboardUtils;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.daemon.PushHelper;
import com.talmevo.ninezero.entity.UserEntity;

class LoginResponseListener implements Response.Listener<UserEntity> {
    private final String cardNumber;
    private final String password;
    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity, String password, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.password = password;
    }

    @Override
    public void onResponse(UserEntity response) {
        handleLoginResult(response);
    }

    public void handleLoginResult(UserEntity user) {
        activity.dismissProgress();
        // Success here is "0", while the other responses handled in this package treat "1" as
        // success.
        if (TextUtils.equals(user.getStatus(), "0")) {
            if (activity.rememberPassword) {
                // The password is kept on the saved user only when the remember checkbox was
                // checked at response time.
                user.setPassword(password);
            }
            user.setCardNumber(cardNumber);
            LoginStore.saveUser(activity.context, user);
            activity.showToastRes(R.string.login_login_success);
            PushHelper.saveJPushStatus(activity.context, false);
            KeyboardUtils.hideSoftInput(activity);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToastRes(R.string.login_login_failed);
        }
    }
}
