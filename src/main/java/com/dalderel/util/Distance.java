/*
 * Computes the great-circle distance between two latitude and longitude points on a sphere with a
 * radius of 6378.137 km. It returns the result as text with one decimal place.
 */
package com.dalderel.util;

public class Distance {

	private static final double EARTH_RADIUS = 6378.137;// 地球半径(km)

	/** 两个经纬度之间的距离, 单位公里, 保留一位小数 */
	public static String GetDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// The haversine form gives the central angle in radians. Two points one degree of latitude
		// apart on the same meridian give about 0.01745, which times the radius is about 111.3 km.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// String.format uses the default locale, so the decimal separator follows the device
		// language.
		return String.format("%.1f", s * EARTH_RADIUS);
	}
}
