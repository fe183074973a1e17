/*
 * Stand-in for the Baidu navigation SDK's ZoomController: a zoom-in/zoom-out pair of buttons
 * added to the guidance view; clicks go to its listener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class ZoomController implements View.OnClickListener {

	public interface OnZoomListener {
		void onZoomIn();

		void onZoomOut();
	}

	private final LinearLayout view;

	private final ImageButton zoomInButton;

	private OnZoomListener listener;

	public ZoomController(Context context, View contentView) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		zoomInButton = new ImageButton(context);
		ImageButton zoomOutButton = new ImageButton(context);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		view.addView(zoomInButton);
		view.addView(zoomOutButton);
		((ViewGroup) contentView).addView(view);
	}

	public View getView() {
		return view;
	}

	public void setListener(OnZoomListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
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

	/** The buttons keep one look: nothing to update or restyle. */
	public void update() {
	}

	public void setDayMode(boolean dayMode) {
	}
}
