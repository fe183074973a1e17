/*
 * Caches the nine text views and the bottom button of one list_item_7 row for reuse.
 */
package com.talmevo.ninezero.adapter;

import android.widget.Button;
import android.widget.TextView;

class RightTextsHolder {
    TextView rightText1;
    TextView rightText2;
    TextView rightText3;
    TextView rightText4;
    TextView rightText5;
    TextView rightText6;
    TextView rightText7;
    TextView rightText8;
    TextView rightText9;
    Button button;
}
