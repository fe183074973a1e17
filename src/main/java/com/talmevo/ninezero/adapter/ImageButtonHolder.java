/*
 * Caches the image, three text views and button of one list_item_1 row.
 */
package com.talmevo.ninezero.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ImageButtonHolder {
    NetworkImageView image;
    TextView header;
    TextView footer;
    TextView rightHeader;
    Button button;
}
