/*
 * Hides the soft keyboard through InputMethodManager, using either the focused view or the
 * window's decor view. Both public methods go through hide, which needs a view attached to the
 * window so its token is valid.
 */
package com.talmevo.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *
 * Description:  软键盘工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏当前获得焦点的输入框弹出的软键盘
     * 
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        View focusView = activity.getCurrentFocus();
        // With no focused view the call is skipped; hideSoftInput covers that case.
        if (focusView != null) {
            hide(activity, focusView);
        }
    }

    /**
     * 隐藏界面上的软键盘，没有焦点时也可用
     * 
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        // The decor view belongs to the same window, so its token works even when no view has
        // focus.
        hide(activity, activity.getWindow().getDecorView());
    }

    private static void hide(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
