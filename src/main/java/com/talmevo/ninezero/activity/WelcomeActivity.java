/*
 * Starts MainService, reports resume and pause to JPush, and tries to log in again with the stored
 * card number and password. WelcomeLoginListener and WelcomeErrorListener handle the login reply.
 * When no request is sent, message 1 goes to WelcomeActivityHandler after two seconds instead.
 */
package com.talmevo.ninezero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talmevo.library.utils.GsonRequest;
import com.talmevo.ninezero.R;
import com.talmevo.ninezero.entity.UserEntity;
import com.talmevo.ninezero.service.MainService;
import com.talmevo.ninezero.url.ApiUrls;

/**
 * Welcome Activity
 */
public class WelcomeActivity extends UserActivity {
    Handler handler = new WelcomeActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The service is started before the login attempt, whether or not a stored user exists.
        startService(new Intent(context, MainService.class));
        autoLogin();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(context);
        super.onPause();
    }

    private void autoLogin() {
        // Auto-login needs a stored user with a non-empty id and password, yet the login URL is
        // built from the card number and password.
        if (user != null && !TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getPassword())) {
            GsonRequest request = new GsonRequest(
                    ApiUrls.getLoginUrl(user.getCardNumber(), user.getPassword()),
                    UserEntity.class,
                    new WelcomeLoginListener(this),
                    new WelcomeErrorListener(this)
            );
            // If addRequest returns false, the same delayed message 1 is scheduled as when no
            // login is attempted.
            if (!addRequest(request, R.string.no_net, false)) {
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        } else {
            // With no stored credentials, message 1 is sent after a 2000 ms delay.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }
}
