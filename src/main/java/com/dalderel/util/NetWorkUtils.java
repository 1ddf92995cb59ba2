/*
 * Reports whether the device is offline, on Wi-Fi or on another network, from the
 * ConnectivityManager obtained once in the constructor.
 */
package com.dalderel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetWorkUtils {

	public enum NetWorkState {
		NONE, WIFI, MOBILE
	}

	private ConnectivityManager mConnectivityManager;

	public NetWorkUtils(Context context) {
		mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public NetWorkState getConnectState() {
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, both count as NONE.
		if (info == null || !info.isConnected()) {
			return NetWorkState.NONE;
		}
		// Every connected type other than Wi-Fi is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.MOBILE;
	}
}
