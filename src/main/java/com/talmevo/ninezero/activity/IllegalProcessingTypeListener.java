/*
 * Maps the plate type picked in the dialog to a display name and a two-digit type code, both kept
 * on the activity.
 */
package com.talmevo.ninezero.activity;

import android.content.DialogInterface;

// 选择号牌种类点击处理
class IllegalProcessingTypeListener implements DialogInterface.OnClickListener {
    final IllegalProcessingActivity activity;

    IllegalProcessingTypeListener(IllegalProcessingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The label comes straight from carTypeItems, so the switch below relies on that array's
        // order.
        activity.carTypeButton.setText(activity.carTypeItems[i]);
        activity.carTypeName = activity.carTypeItems[i];
        // Codes follow the dialog index; choosing row 2 stores "06".
        switch (i) {
            case 0:
                activity.carType = "01";
                break;
            case 1:
                activity.carType = "02";
                break;
            case 2:
                activity.carType = "06";
                break;
            case 3:
                activity.carType = "07";
                break;
            case 4:
                activity.carType = "11";
                break;
            case 5:
                activity.carType = "12";
                break;
            case 6:
                activity.carType = "15";
                break;
            case 7:
                activity.carType = "26";
                break;
            case 8:
                activity.carType = "27";
                break;
            // An index above 8 updates the name but leaves the previous carType code unchanged.
            default:
                break;
        }
        dialogInterface.dismiss();
    }
}
