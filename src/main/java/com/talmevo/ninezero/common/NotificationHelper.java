/*
 * A process-wide singleton that posts system notifications and broadcasts their text. setContext
 * must be called before showNotification or sendRefreshBroadcast, because both use the stored
 * context. Each showNotification posts under a new id and then sends the "refreshMessage"
 * broadcast with the content under "entity".
 */
package com.talmevo.ninezero.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.talmevo.ninezero.R;

public class NotificationHelper {

    private static NotificationHelper instance = null;
    private Context context;
    /**
     * Static and shared across the process. It starts at 0 and goes up after each post, so ids run
     * 0, 1, 2 and earlier notifications are not replaced.
     */
    private static int notificationId = 0;

    private NotificationHelper() {

    }

    /**
     * Synchronized so that two first calls at the same time still create only one instance.
     */
    public synchronized static NotificationHelper getInstance(){
        if(instance == null){
            instance = new NotificationHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendRefreshBroadcast(String content) {
        Intent refreshIntent = new Intent("com.talmevo.ninezero.refreshMessage");
        refreshIntent.putExtra("entity", content);
        context.sendBroadcast(refreshIntent);
    }

    public void showNotification(String title, String content){
        // A null or empty title or content falls back to the app name, but the broadcast still
        // carries the raw content.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo)
                        .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                        .setAutoCancel(true).setWhen(System.currentTimeMillis())
                        .setContentText(TextUtils.isEmpty(content) ? context.getString(R.string.app_name) : content);
        Notification notification = builder.getNotification();
        notification.defaults = Notification.DEFAULT_ALL;
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
        notificationId++;

        sendRefreshBroadcast(content);
    }
}
