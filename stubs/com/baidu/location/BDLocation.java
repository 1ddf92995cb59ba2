// Stand-in for Baidu location: a position with its address line (null when Geocoder has none).
package com.baidu.location;

public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;
	private final String mAddr;

	BDLocation(double latitude, double longitude, String addr) {
		mLatitude = latitude;
		mLongitude = longitude;
		mAddr = addr;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getAddrStr() {
		return mAddr;
	}
}
