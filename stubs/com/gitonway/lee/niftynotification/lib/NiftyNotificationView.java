// Stand-in for NiftyNotification: shows the message with its icon at the top of the given
// container of the screen and takes it away after the configured time.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {

	private final Activity mActivity;
	private final CharSequence mMsg;
	private final int mContainerId;
	private final Configuration mCfg;
	private int mIcon;

	private NiftyNotificationView(Activity activity, CharSequence msg, int containerId,
			Configuration cfg) {
		mActivity = activity;
		mMsg = msg;
		mContainerId = containerId;
		mCfg = cfg;
	}

	public static NiftyNotificationView build(Activity activity, CharSequence msg,
			Effects effects, int containerId, Configuration cfg) {
		// The effects argument is ignored, so the message appears and goes away without the
		// animation the library plays.
		return new NiftyNotificationView(activity, msg, containerId, cfg);
	}

	public NiftyNotificationView setIcon(int icon) {
		mIcon = icon;
		return this;
	}

	public void show() {
		final ViewGroup container = (ViewGroup) mActivity.findViewById(mContainerId);
		final TextView view = new TextView(mActivity);
		view.setText(mMsg);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xE0333333);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(20, 12, 20, 12);
		view.setCompoundDrawablePadding(12);
		view.setCompoundDrawablesWithIntrinsicBounds(mIcon, 0, 0, 0);
		container.addView(view, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				container.removeView(view);
			}
		}, mCfg.mDisplayMillis);
	}
}
