// Stand-in for Umeng social's share service: openShare hands the text (and the target URL the
// share media carry) on to Android's own share chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig mConfig = new SocializeConfig();
	private String mText;
	private String mTargetUrl;

	UMSocialService() {}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String text) {
		mText = text;
	}

	public void setShareMedia(UMediaObject media) {
		if (media.getTargetUrl() != null) {
			mTargetUrl = media.getTargetUrl();
		}
	}

	public void openShare(Activity activity, boolean forceLogin) {
		String text = mText == null ? "" : mText;
		if (mTargetUrl != null && !text.contains(mTargetUrl)) {
			text = text.isEmpty() ? mTargetUrl : text + " " + mTargetUrl;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
