/*
 * Caches the single text view of a list_item_8 row.
 */
package com.talmevo.ninezero.adapter;

import android.widget.TextView;

class SingleTextHolder {
    TextView text;
}
