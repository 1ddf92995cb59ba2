// Stand-in for Umeng social: something to share. getTargetUrl is the stand-in's own, read by
// UMSocialService.
package com.umeng.socialize.media;

public abstract class UMediaObject {

	String mTargetUrl;

	public String getTargetUrl() {
		return mTargetUrl;
	}
}
