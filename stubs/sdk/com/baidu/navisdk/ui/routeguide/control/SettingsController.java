/*
 * Stand-in for the Baidu navigation SDK's SettingsController (the route settings panel): no panel
 * is drawn, so show does nothing.
 */
package com.baidu.navisdk.ui.routeguide.control;

public class SettingsController {

	private static final SettingsController instance = new SettingsController();

	public static SettingsController getInstance() {
		return instance;
	}

	/** @param timeout 自动关闭前的毫秒数 */
	public void show(int timeout) {
	}
}
