/*
 * Stand-in for the Baidu navigation SDK's BNRouteGuider (the guidance engine): it only keeps the
 * guidance state the buttons change (paused, simulation speed); no real guidance.
 */
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {

	private static final BNRouteGuider instance = new BNRouteGuider();

	private boolean paused;

	private int guidanceSpeed;

	public static BNRouteGuider getInstance() {
		return instance;
	}

	public void pauseRouteGuide() {
		paused = true;
	}

	public void resumeRouteGuide() {
		paused = false;
	}

	public void setGuidanceSpeed(int speed) {
		guidanceSpeed = speed;
	}

	/** 联网重新算路: the stand-in's route stays the planned one. */
	public void refreshRoute() {
	}
}
