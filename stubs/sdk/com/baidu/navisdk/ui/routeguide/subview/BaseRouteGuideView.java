/*
 * Stand-in for the Baidu navigation SDK's BaseRouteGuideView: the base of the route-guide button
 * views, holding the guidance screen's listener; show/hide let the screen toggle the buttons.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public class BaseRouteGuideView {

	protected RouteGuideListener listener;

	protected boolean buttonsShown;

	public void show() {
		showButtons();
	}

	public void hide() {
		hideButtons();
	}

	public boolean isButtonsShown() {
		return buttonsShown;
	}

	protected void showButtons() {
		buttonsShown = true;
	}

	protected void hideButtons() {
		buttonsShown = false;
	}
}
