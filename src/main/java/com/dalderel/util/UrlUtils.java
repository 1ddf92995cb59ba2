/*
 * Turns stored image paths into image-host URLs with size and quality suffixes. getImgUrl reduces
 * a path to its bare file name, and each getCustomImgUrl overload prefixes Const.imghost and
 * appends a width, optionally a height, then a fixed 90Q quality tag; an empty name yields just
 * the host.
 */
package com.dalderel.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.dalderel.Const;

public class UrlUtils {
    /**
     * 获取图片名字，不带前后空格 /n
     * 
     * @param url
     * @return
     */
    public static String getImgUrl(String url) {
        String mUrl = url.trim();
        if (mUrl == null || "".equals(mUrl)) {
            return "";
        }
        // Keeps only the text after the last slash, so " a/b/pic.jpg " becomes "pic.jpg".
        if (mUrl.contains("/")) {
            mUrl = mUrl.subSequence(mUrl.lastIndexOf("/") + 1,
                    mUrl.length()).toString().trim();
        }
        // 过滤/n
        if (mUrl.endsWith("\n")) {
            // Only a trailing newline triggers removal, but then every newline in the name is
            // removed.
            mUrl = mUrl.replace("\n", "");
        }
        // 过滤solue
        if (mUrl.contains("solue")) {
            mUrl = mUrl.replace("solue", "");
        }
        return mUrl;
    }

    /**
     * 获取自定义宽度图片链接
     * 
     * @param url
     * @return
     */
    public static String getCustomImgUrl(String url, int width) {
        String mUrl = getImgUrl(url);
        if (mUrl == null || "".equals(mUrl)) {
            return Const.imghost;
        }
        if (width == 0) {
            width = 800;
        }
        // Width 0 means the default 800, so "pic.jpg" gives imghost + "pic.jpg@800w_90Q".
        return Const.imghost + mUrl + "@" + width + "w_90Q";
    }

    /**
     * 获取自定义宽高图片链接
     * 
     * @param url
     * @return
     */
    public static String getCustomImgUrl(String url, int width, int height) {
        String mUrl = getImgUrl(url);
        if (mUrl == null || "".equals(mUrl)) {
            return Const.imghost;
        }
        if (width == 0) {
            width = 800;
        }
        if (height == 0) {
            // Height 0 defaults to 400, giving "@800w_400h_90Q" when both are 0.
            height = 400;
        }
        return Const.imghost + mUrl + "@" + width + "w_" + height
                + "h_90Q";
    }

    /**
     * 获取屏幕宽度图片链接
     * 
     * @param url
     * @return
     */
    public static String getCustomImgUrl(String url, Context context) {
        String mUrl = getImgUrl(url);
        if (mUrl == null || "".equals(mUrl)) {
            return Const.imghost;
        }
        // The context must be an Activity; the width used is the display's current pixel width.
        DisplayMetrics mDM = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(mDM);
        int width = mDM.widthPixels;
        return Const.imghost + mUrl + "@" + width + "w_90Q";
    }

}
