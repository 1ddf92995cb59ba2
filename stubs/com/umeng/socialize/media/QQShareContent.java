// Stand-in for Umeng social: the share content for QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
