// Stand-in for Baidu map: a point, latitude first.
package com.baidu.mapapi.model;

public class LatLng {

	private final double mLatitude;
	private final double mLongitude;

	public LatLng(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}
}
