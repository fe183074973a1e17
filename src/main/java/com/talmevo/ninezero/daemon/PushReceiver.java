/*
 * Broadcast receiver that acts only on JPush custom-message broadcasts and passes their title and
 * message extras to the shared NotificationHelper.
 */
package com.talmevo.ninezero.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.talmevo.ninezero.common.NotificationHelper;

/**
 * 推送消息接收：把收到的消息标题和内容交给 NotificationHelper 显示
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            NotificationHelper helper = NotificationHelper.getInstance();
            // The application context is used because the receiver's context is valid only during
            // onReceive. Either extra is null if the broadcast lacks it.
            helper.setContext(context.getApplicationContext());
            helper.showNotification(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        }
    }
}
