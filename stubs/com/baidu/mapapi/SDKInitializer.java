// Stand-in for the Baidu map SDK's start-up: no map engine needs starting.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {}
}
