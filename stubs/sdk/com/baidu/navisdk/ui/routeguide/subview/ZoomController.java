/*
 * Stand-in for the Baidu navigation SDK's ZoomController: a zoom-in/zoom-out pair of buttons
 * (放大 / 缩小) added at the guidance view's top right; clicks go to its listener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ZoomController implements View.OnClickListener {

	public interface OnZoomListener {
		void onZoomIn();

		void onZoomOut();
	}

	private final LinearLayout view;

	private final Button zoomInButton;

	private OnZoomListener listener;

	public ZoomController(Context context, View contentView) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		zoomInButton = new Button(context);
		zoomInButton.setText("放大");
		Button zoomOutButton = new Button(context);
		zoomOutButton.setText("缩小");
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		view.addView(zoomInButton);
		view.addView(zoomOutButton);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		int margin = (int) (12 * context.getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		((ViewGroup) contentView).addView(view, params);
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
