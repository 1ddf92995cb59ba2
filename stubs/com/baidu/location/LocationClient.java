// Stand-in for Baidu's location client, on the device's own services: a request (while started)
// reads the last known position from LocationManager (GPS, then network) and its address from
// Geocoder, and hands it to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context mContext;
	private final Geocoder mGeocoder;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
		mGeocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mStarted = true;
	}

	public void stop() {
		mStarted = false;
	}

	public void requestLocation() {
		if (!mStarted) {
			return;
		}
		final BDLocation location = locate();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		Location last;
		try {
			last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// 没有定位权限：与没有位置相同
			return null;
		}
		if (last == null) {
			// With no position the listeners are handed null, whereas Baidu's own client hands
			// them a BDLocation with an error type.
			return null;
		}
		String addr = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = mGeocoder.getFromLocation(
						last.getLatitude(), last.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					addr = found.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				// 地址查不到时只给出坐标
			}
		}
		return new BDLocation(last.getLatitude(), last.getLongitude(), addr);
	}
}
