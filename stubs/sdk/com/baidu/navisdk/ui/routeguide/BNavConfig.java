/*
 * Stand-in for the Baidu navigation SDK's BNavConfig: the switches the route-guide buttons read.
 * Locate mode 1 is real GPS guidance, 2 the simulated (demo) guidance with pause and speed
 * buttons.
 */
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {

	public static int pRGLocateMode = 1;

	public static boolean pRGNetRefreshEnable = true;

	public static boolean pRGRoadConditionEnable = true;
}
