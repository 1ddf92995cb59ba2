/*
 * Shows a web page in the base class's WebView. The URL and action bar title come from the
 * launching Intent's "url" and "title" extras. The page loads only when a network connection
 * exists; otherwise a toast appears and nothing loads. Resume and pause report the page to Umeng
 * analytics under one fixed page name.
 */
package com.dalderel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.dalderel.BaseWebActivity;
import com.dalderel.util.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends BaseWebActivity {
	
	/**
	 * 链接
	 */
	private String mUrl;
	
	/**
	 * 标题
	 */
	private String mTitle;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// JavaScript is enabled before loadUrl runs, so the first page can run its scripts.
		mWebView.getSettings().setJavaScriptEnabled(true);
		Intent i = getIntent();
		mUrl = i.getStringExtra("url");
		mTitle = i.getStringExtra("title");
		
		mActionBar.setTitle(mTitle);
		// No retry is scheduled here; if the network is down at creation, the page stays blank
		// until the activity is opened again.
		if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
			mWebView.loadUrl(mUrl);
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		} else {
			showCustomToast("当前网络不可用,请检查");
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("通用网页");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("通用网页");
	    MobclickAgent.onPause(this);
	}
}
