/*
 * Base activity for web pages. It inflates the web layout, keeps the WebView and action bar for
 * subclasses, and shows a loading indicator between a page's start and its finish. Setting a
 * WebViewClient keeps link navigation inside this WebView instead of handing it to another app.
 */
package com.dalderel;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mx.jalroria.R;

/**
 * 网页界面的父类: 网页在本界面内打开, 加载时显示进度。
 */
public class BaseWebActivity extends BaseActivity {

	protected WebView mWebView;
	protected ActionBar mActionBar;
	private View mLoadingIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basewebview);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mWebView = (WebView) findViewById(R.id.baseweb_webview);
		mLoadingIndicator = findViewById(R.id.baseweb_loading_indicator);
		mActionBar = getActionBar();
	}

	@Override
	protected void initEvents() {
		// A subclass that sets its own WebViewClient replaces this one and loses the indicator
		// updates.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mLoadingIndicator.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingIndicator.setVisibility(View.GONE);
			}
		});
	}
}
