/*
 * Stand-in for the Baidu navigation SDK's LocData (a location fix handed to
 * IBNavigatorListener.notifyLoacteData); the project reads none of its members.
 */
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
