/*
 * Callbacks for circle menu clicks: an item with its position, or the center.
 */
package com.talmevo.ninezero.view;

import android.view.View;

public interface OnMenuClickListener
{
	void onItemClick(View v, int pos);
	void onCenterClick(View v);
}
