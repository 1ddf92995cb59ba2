// Stand-in for Baidu map: keeps the overlay and status it is given and puts the InfoWindow's
// view into the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

public class BaiduMap {

	private final MapView mView;
	private OverlayOptions mOverlay;
	private MapStatus mStatus;
	private InfoWindow mInfoWindow;

	BaiduMap(MapView view) {
		mView = view;
	}

	public void addOverlay(OverlayOptions options) {
		mOverlay = options;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.mStatus;
	}

	public void showInfoWindow(InfoWindow window) {
		if (mInfoWindow != null) {
			mView.removeView(mInfoWindow.mView);
		}
		mInfoWindow = window;
		mView.addView(window.mView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
