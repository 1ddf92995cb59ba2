// Stand-in for Umeng social's share panel settings: Android's chooser lists the apps itself, and
// no platform sign-in is ever started, so there is no SSO handler to answer.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	SocializeConfig() {}

	public void removePlatform(SHARE_MEDIA... platforms) {}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
