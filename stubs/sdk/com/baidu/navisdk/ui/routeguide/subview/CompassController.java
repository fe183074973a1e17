/*
 * Stand-in for the Baidu navigation SDK's CompassController: a compass image added to the
 * guidance view, turned against the map's rotation.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.ui.routeguide.control.MapController;

public class CompassController {

	private ImageView compassView;

	public CompassController(Context context, View contentView) {
		compassView = new ImageView(context);
		compassView.setVisibility(View.INVISIBLE);
		if (contentView instanceof ViewGroup) {
			((ViewGroup) contentView).addView(compassView);
		}
	}

	public void show() {
		compassView.setVisibility(View.VISIBLE);
	}

	public void update() {
		compassView.setRotation(-MapController.getInstance().getMapStatus()._Rotation);
	}

	public void setDayMode(boolean dayMode) {
		compassView.setAlpha(dayMode ? 1f : 0.6f);
	}
}
