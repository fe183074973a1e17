/*
 * Sets the signed-in user's id as a JPush tag and keeps a boolean recording whether that call
 * succeeded. setUserIdTag loads the user from LoginStore, builds the tag set and passes an
 * AliasResultCallback to JPushInterface. That callback writes the flag through saveJPushStatus.
 * isJPushSuccess reads the same "isJPushSuccess" key from the "Login" preferences file and returns
 * false until something has been stored.
 */
package com.talmevo.ninezero.daemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talmevo.ninezero.common.LoginStore;
import com.talmevo.ninezero.entity.UserEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送助手
 *
 */
public class PushHelper {

    public static String jpushAppKey = "YOUR_JPUSH_APP_KEY";
    public static String jpushDevKey = "YOUR_JPUSH_DEV_KEY";

    /**
     * 以用户id设置tag，alias不变
     */
    public static void setUserIdTag(Context context) {
        UserEntity userEntity = LoginStore.loadUser(context);

        Set<String> tags = new HashSet<String>();
        // If there is no stored user or the id is empty, the set stays empty and an empty tag set
        // is still sent.
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getId())) {
            tags.add(userEntity.getId());
        }
        JPushInterface.setAliasAndTags(context, null, tags, new AliasResultCallback(context));
    }


    /**
     * 保存极光推送注册状态
     */
    public static void saveJPushStatus(Context context, boolean isSuccess) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        sp.edit().putBoolean("isJPushSuccess", isSuccess).commit();
    }

    /**
     * 返回是否注册成功
     */
    public static boolean isJPushSuccess(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        return sp.getBoolean("isJPushSuccess", false);
    }

}
