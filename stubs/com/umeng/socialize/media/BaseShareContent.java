// Stand-in for Umeng social: what one platform shares (text, title, link, image).
package com.umeng.socialize.media;

public abstract class BaseShareContent extends UMediaObject {

	public void setShareContent(String text) {}

	public void setTitle(String title) {}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}

	public void setShareImage(UMImage image) {}
}
