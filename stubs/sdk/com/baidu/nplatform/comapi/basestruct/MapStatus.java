/*
 * Stand-in for the Baidu navigation SDK's MapStatus: the guidance map's view state (center in
 * Mercator units, level, rotation, overlooking, offsets).
 */
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {

	public int _CenterPtX;

	public int _CenterPtY;

	public float _Level = 18;

	public int _Rotation;

	public int _Overlooking;

	public long _Xoffset;

	public long _Yoffset;
}
