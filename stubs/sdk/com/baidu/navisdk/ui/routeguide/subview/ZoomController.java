/*
 * Stand-in for the Baidu navigation SDK's ZoomController: a zoom-in/zoom-out pair of buttons
 * added to the guidance view; clicks go to its listener, and update() greys out a button at the
 * map's level limits.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.navisdk.ui.routeguide.control.MapController;

public class ZoomController implements View.OnClickListener {

	public interface OnZoomListener {
		void onZoomIn();

		void onZoomOut();
	}

	private LinearLayout view;

	private ImageButton zoomInButton;

	private ImageButton zoomOutButton;

	private OnZoomListener listener;

	public ZoomController(Context context, View contentView) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		zoomInButton = new ImageButton(context);
		zoomOutButton = new ImageButton(context);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		view.addView(zoomInButton);
		view.addView(zoomOutButton);
		if (contentView instanceof ViewGroup) {
			((ViewGroup) contentView).addView(view);
		}
	}

	public View getView() {
		return view;
	}

	public void setListener(OnZoomListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		if (v == zoomInButton) {
			listener.onZoomIn();
		} else {
			listener.onZoomOut();
		}
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public void hide() {
		view.setVisibility(View.INVISIBLE);
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void update() {
		int level = MapController.getInstance().getZoomLevel();
		zoomInButton.setEnabled(level < MapController.MAX_LEVEL);
		zoomOutButton.setEnabled(level > MapController.MIN_LEVEL);
	}

	public void setDayMode(boolean dayMode) {
		view.setAlpha(dayMode ? 1f : 0.6f);
	}
}
