/*
 * Forwards an item click, with the item's position fixed at construction, to the layout's listener
 * when one is set.
 */
package com.talmevo.ninezero.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

	final CircleMenuLayout layout;
	private final int position;

	ItemClickListener(CircleMenuLayout circleMenuLayout, int position) {

		this.layout = circleMenuLayout;
		this.position = position;

	}

	public void onClick(View v)
	{
		if (layout.menuClickListener != null)
		{
			layout.menuClickListener.onItemClick(v, position);
		}

	}
}
