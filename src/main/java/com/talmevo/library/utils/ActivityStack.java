/*
 * Keeps one static list of activities so they can be finished one at a time or all at once.
 * exitApp finishes every tracked activity and then kills the process.
 */
package com.talmevo.library.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 *
 * Description:  Activity管理类
 */
public class ActivityStack {

    /**
     * Only activities passed to addActivity are in this list, and it is shared by every caller.
     */
    private static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }
    
    public static void finishActivity(Activity activity) {
        activity.finish();
        activities.remove(activity);
    }
    
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
       }
        // Clearing after the loop avoids removing items from the list while it is being iterated.
        activities.clear();
    }
    
    public static void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
