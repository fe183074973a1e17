/*
 * Caches the image and two text views of one list_item_3 row.
 */
package com.talmevo.ninezero.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ImageTextHolder {
    NetworkImageView image;
    TextView header;
    TextView footer;
}
