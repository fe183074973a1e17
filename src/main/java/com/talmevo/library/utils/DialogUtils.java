/*
 * Shows three kinds of platform dialogs: a confirm box whose texts come from string resources, a
 * single-choice list, and a date picker. Each method builds the dialog and shows it at once. None
 * of them returns the dialog, so the user's choice reaches the caller only through the listener
 * passed in.
 */
package com.talmevo.library.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 *
 * Description:  Dialog工具类
 */
public class DialogUtils {
    
    /**
     * 用于显示确定提示框
     * 
     * @param context
     * @param titleResId 标题
     * @param messageResId 内容
     * @param positiveButtonResId 确定按钮的名字
     * @param negativeButtonResId 取消按钮的名字
     */
    public static void showConfirmDialog(Context context, int titleResId, int messageResId, int positiveButtonResId, int negativeButtonResId,
            DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title and message ids must name string resources, or getString throws.
        builder.setTitle(context.getResources().getString(titleResId));
        builder.setMessage(context.getResources().getString(messageResId));
        // Only the positive button reports a click to the caller's listener.
        builder.setPositiveButton(positiveButtonResId, onClickListener);
        // A null listener means the negative button just closes the dialog.
        builder.setNegativeButton(negativeButtonResId, null);
        builder.show();
    }
    
    /**
     * @param context
     * @param selectAdapter
     * @param onClickListener
     */
    public static void showSingleChoiceDialog(Context context, ArrayAdapter<String> selectAdapter, 
            DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Item 0 starts checked. The listener gets the clicked index, and the dialog stays open
        // until the listener dismisses it.
        builder.setSingleChoiceItems(selectAdapter, 0, onClickListener);
        builder.show();
    }
    
    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // DatePickerDialog takes the month as 0 to 11, so the value from DateUtils.getMonth is
        // read in that range.
        DatePickerDialog pickerDialog = new DatePickerDialog(context, onDateSetListener, DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());
        pickerDialog.show();
    }
    
}
