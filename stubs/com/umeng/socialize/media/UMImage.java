// Stand-in for Umeng social: an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

	public UMImage(Context context, String url) {}
}
