/*
 * Stand-in for the Baidu navigation SDK's SettingsController (the route settings panel): show
 * only records the panel's auto-close timeout; no panel is drawn.
 */
package com.baidu.navisdk.ui.routeguide.control;

public class SettingsController {

	private static SettingsController instance;

	private int timeout;

	public static synchronized SettingsController getInstance() {
		if (instance == null) {
			instance = new SettingsController();
		}
		return instance;
	}

	/** @param timeout 自动关闭前的毫秒数 */
	public void show(int timeout) {
		this.timeout = timeout;
	}
}
