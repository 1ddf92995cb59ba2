/*
 * Static helpers for the app's versionCode and for ending the app's process.
 */
package com.dalderel.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	/** 版本号(versionCode), 取不到时为"0" */
	public static String getVersion(Context context) {
		try {
			// For example, a versionCode of 12 is returned as "12".
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "0";
		}
	}

	/** 退出整个应用 */
	public static void ExitApp(Context context) {
		// Kills the app's own process at once; the context argument is not used.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
