package com.talmevo.library.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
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
        // -1 is MATCH_PARENT, so the popup fills the parent; true makes it focusable.
        PopupWindow window = new PopupWindow(contentView, -1, -1, true);
        // A background drawable is needed for outside touches and back to dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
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
