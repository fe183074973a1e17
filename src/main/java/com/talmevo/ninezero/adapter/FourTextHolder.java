/*
 * Caches the four text views of one list_item_6 row for reuse.
 */
package com.talmevo.ninezero.adapter;

import android.widget.TextView;

class FourTextHolder {
    TextView left1;
    TextView right2;
    TextView right3;
    TextView right4;
}
