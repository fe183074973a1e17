package com.talmevo.library.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 *
 * Description:  弹框的管理类
 */
public class PopupUtils {

    /**
     * 
     * @param contentView 主界面
     * @param parentView 父控件
     * @return 返回一个PopupWindow
     */
    public static PopupWindow showPopup(View contentView, View parentView) {
        // The popup fills the parent; true makes it focusable.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is needed for outside touches and back to dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setTouchable(true);
        //设置弹框显示在左上角
        window.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
        return window;
    }
    
    /**
     * 关闭弹框
     * 
     * @param popupWindow
     */
    public static void dismissPopup(PopupWindow popupWindow) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
}
