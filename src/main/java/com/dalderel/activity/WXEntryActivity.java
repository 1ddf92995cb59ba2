/*
 * An empty subclass; all behaviour comes from Umeng's WeChat callback activity.
 */
package com.dalderel.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
