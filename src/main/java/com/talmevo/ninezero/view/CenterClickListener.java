/*
 * Forwards center clicks to the layout's menu listener, and does nothing when none is set.
 */
package com.talmevo.ninezero.view;

import android.view.View;

class CenterClickListener implements View.OnClickListener
{
	final CircleMenuLayout layout;

	CenterClickListener(CircleMenuLayout circleMenuLayout) {
		layout = circleMenuLayout;
	}

	public void onClick(View v)
	{
		if (layout.menuClickListener != null)
		{
			layout.menuClickListener.onCenterClick(v);
		}

	}
}
