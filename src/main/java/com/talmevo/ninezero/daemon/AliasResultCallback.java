/*
 * Receives the JPush tag-and-alias result and stores success through PushHelper.saveJPushStatus
 * only when the code is 0; other codes leave the stored flag unchanged.
 */
package com.talmevo.ninezero.daemon;

import android.content.Context;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {

    private final Context context;

    AliasResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (code == 0) {
            PushHelper.saveJPushStatus(context, true);
        }
    }
}
