// Stand-in for Umeng's update check: there is never a newer version, so nothing shows.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {}

	public static void update(Context context) {}
}
