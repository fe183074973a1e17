/*
 * A callback that receives the position of the row whose button was pressed.
 */
package com.talmevo.ninezero.adapter;

public interface ItemButtonListener {
    void onButtonClick(int position);
}
