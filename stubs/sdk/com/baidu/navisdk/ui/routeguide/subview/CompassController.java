/*
 * Stand-in for the Baidu navigation SDK's CompassController: the guidance map is not drawn, so
 * there is no compass to show, turn or restyle.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

public class CompassController {

	public CompassController(Context context, View contentView) {
	}

	public void show() {
	}

	public void update() {
	}

	public void setDayMode(boolean dayMode) {
	}
}
