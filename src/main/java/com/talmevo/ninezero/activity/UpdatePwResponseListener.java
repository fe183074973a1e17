/*
 * Handles the parsed answer to a password change and always closes the progress dialog first.
 * Status "1" stores the new password, shows success, and clears the inputs. "0" shows the failed
 * toast, and "-1" shows the wrong-old-password toast. Any other status shows nothing.
 */
package com.talmevo.ninezero.activity;

import android.text.TextUtils;

import com.talmevo.ninezero.R;
import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.Statue;

class UpdatePwResponseListener implements com.android.volley.Response.Listener {

    final UpdatePwActivity activity;
    private final String password;

    UpdatePwResponseListener(UpdatePwActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(Object result) {
        handlePasswordResult((Statue) result);
    }

    public void handlePasswordResult(Statue statue) {
        activity.dismissProgress();
        // A null answer is treated like a failed change.
        if (statue != null) {
            String status = statue.getStatus();
            if (TextUtils.equals(status, "1")) {// 修改成功
                // 修改用户数据的密码
                activity.user.setPassword(password);
                LoginStore.saveUser(activity.context, activity.user);
                activity.showToastRes(R.string.forgot_pw_success);
                // Clearing goes through the activity's handler as message 1.
                activity.handler.sendEmptyMessage(1);
            } else if (TextUtils.equals(status, "0")) {// 修改失败
                activity.showToastRes(R.string.forgot_pw_failed);
            } else if (TextUtils.equals(status, "-1")) {// 修改失败,原密码错误
                activity.showToastRes(R.string.forgot_old_pw_error);
            }
        } else {
            activity.showToastRes(R.string.forgot_pw_failed);
        }
    }
}
