// Stand-in for Baidu's MapView (a renderer): draws no map; it holds the BaiduMap and shows the
// InfoWindow's view as its child.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap mMap = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showZoomControls(boolean show) {}

	public BaiduMap getMap() {
		return mMap;
	}

	public void onDestroy() {}

	public void onResume() {}

	public void onPause() {}
}
