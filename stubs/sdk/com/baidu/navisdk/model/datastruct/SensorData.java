/*
 * Stand-in for the Baidu navigation SDK's SensorData (handed to
 * IBNavigatorListener.notifySensorData); the project reads none of its members.
 */
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
