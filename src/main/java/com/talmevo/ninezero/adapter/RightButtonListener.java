/*
 * A callback that receives the position of the row whose bottom button was pressed.
 */
package com.talmevo.ninezero.adapter;

public interface RightButtonListener {
    void onButtonClick(int position);
}
