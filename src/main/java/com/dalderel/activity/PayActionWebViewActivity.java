/*
 * Opens the server's payment page for one activity order in the inherited WebView, with JavaScript
 * enabled so the page can run, and loads it only when a network connection is available.
 */
package com.dalderel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.dalderel.BaseWebActivity;
import com.dalderel.Const;
import com.dalderel.util.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付活动的WebView界面
 */

public class PayActionWebViewActivity extends BaseWebActivity {
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		String orderUuid = getIntent().getStringExtra("activityOrderUuid");
		mActionBar.setTitle("支付活动");
		// The order uuid from the "activityOrderUuid" extra goes straight into the query string;
		// if the extra is missing, the text "null" is sent.
		String url = Const.host + "activityOrder/payActivityOrder?activityOrderUuid=" + orderUuid;
		if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
			mWebView.loadUrl(url);
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		} else {
			// With no connection nothing is loaded and the page stays blank.
			showCustomToast("当前网络不可用,请检查");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("支付宝Web");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("支付宝Web");
		MobclickAgent.onPause(this);
	}
}
