/*
 * Caches the header and footer text views of one list_item_5 row.
 */
package com.talmevo.ninezero.adapter;

import android.widget.TextView;

class HeaderFooterHolder {
    TextView header;
    TextView footer;
}
