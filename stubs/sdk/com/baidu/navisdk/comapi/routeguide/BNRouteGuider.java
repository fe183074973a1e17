/*
 * Stand-in for the Baidu navigation SDK's BNRouteGuider (the guidance engine): it only keeps the
 * guidance state the buttons change (running/paused, simulation speed); no real guidance.
 */
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {

	private static BNRouteGuider instance;

	private boolean started;

	private boolean paused;

	private int guidanceSpeed;

	public static synchronized BNRouteGuider getInstance() {
		if (instance == null) {
			instance = new BNRouteGuider();
		}
		return instance;
	}

	public void startRouteGuide() {
		started = true;
		paused = false;
	}

	public void stopRouteGuide() {
		started = false;
		paused = false;
	}

	public void pauseRouteGuide() {
		if (started) {
			paused = true;
		}
	}

	public void resumeRouteGuide() {
		paused = false;
	}

	public void setGuidanceSpeed(int speed) {
		guidanceSpeed = speed;
	}

	/** 联网重新算路: the stand-in's route stays the planned one. */
	public boolean refreshRoute() {
		return started;
	}
}
