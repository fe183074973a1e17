/*
 * Stand-in for the Baidu navigation SDK's RouteGuideFSM: only the current state's name
 * ("Car3D", "North2D", "BrowseMap", "SpaceSearch"); guidance starts in "Car3D".
 */
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {

	private static final RouteGuideFSM instance = new RouteGuideFSM();

	private String currentState = "Car3D";

	public static RouteGuideFSM getInstance() {
		return instance;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String state) {
		currentState = state;
	}
}
