// Stand-in for Baidu map: a marker image, named by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int mResId;

	BitmapDescriptor(int resId) {
		mResId = resId;
	}

	public void recycle() {}
}
