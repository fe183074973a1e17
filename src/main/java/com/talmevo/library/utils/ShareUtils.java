package com.talmevo.library.utils;

import android.content.Context;
import android.content.Intent;

/**
 *
 * Description:  分享工具类
 */
public class ShareUtils {

    /**
     * 弹出系统分享选择框
     * 
     * @param context
     * @param activityTitle 选择框标题
     * @param msgTitle 分享的标题
     * @param msgText 分享的内容
     * @param imgPath 未使用，只分享文字
     */
    public static void share(Context context, String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        Intent chooser = Intent.createChooser(intent, activityTitle);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // chooser. Without it, that call throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

}
