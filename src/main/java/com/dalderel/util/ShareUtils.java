/*
 * Wraps a social share service: the constructor obtains the controller once, and shareFunc sets
 * text and an image from a URL before opening the share panel. The context must be an Activity,
 * since shareFunc casts it to open the panel.
 */
package com.dalderel.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {

    private final UMSocialService mController ;
    private Context mContext;

    	public ShareUtils(Context context) {
    	    mContext = context;
    	    
    		// The share service is obtained under "com.mx.jalroria" with the social request type.
    		mController = UMServiceFactory
    				.getUMSocialService("com.mx.jalroria",
    						RequestType.SOCIAL);
    		 
    	}

    	public boolean shareFunc(String intentContent, String imgUrl) {
    	    
    	    //文字
	        mController.setShareContent(intentContent);
	        //图片
	        UMImage image = new UMImage(mContext, imgUrl);
	        mController.setShareMedia(image);
	        
    	    mController.openShare((Activity)mContext, false);
    		// Returns false in every case, so the result says nothing about whether sharing
    		// happened.
    		return false;
    	}

}
