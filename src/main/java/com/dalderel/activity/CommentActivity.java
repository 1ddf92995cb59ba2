/*
 * Pages through the comments of the item whose uuid arrives in the launching intent, and shows
 * them in a pull-to-refresh list. Refresh and load-more each fetch one page on a new thread and
 * post the parsed list to mHandler, which runs on the main thread and is where mData, the adapter
 * and the list view change after a fetch. The page number carried in msg.what picks the action:
 * page 1 replaces the list, any later page appends, and a null payload stops the spinners.
 * mPageNum is the state that both fetch paths share.
 */
package com.dalderel.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.adapter.CommentAdapter;
import com.dalderel.entity.Comment;
import com.dalderel.json.GetCommentJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements XListView.IXListViewListener {

	private ImageLoader mImageLoader;
	private String mUuid;

	private XListView mListView;

	private List<Comment> mData = new ArrayList<Comment>();

	private CommentAdapter mAdapter;

	private ActionBar mActionBar;

	/**
	 * Next page to request, starting at 1. It moves on only after a page parses without an
	 * exception, so a failed fetch asks for the same page again. After a refresh loads page 1 it
	 * holds 2, and each load-more then asks for 2, 3, and so on.
	 */
	private int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comment);
		mUuid = this.getIntent().getStringExtra("uuid");
		initViews();
		initActionBar();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mListView = (XListView) findViewById(R.id.activity_comment_listview);
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		mImageLoader = ImageLoader.getInstance();
		mAdapter = new CommentAdapter(this, mData, mImageLoader);

	}

	private void initActionBar() {
		mActionBar = this.getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("评论");
	}

	@Override
	protected void initEvents() {
		mListView.setXListViewListener(this);
	}

	protected void init() {
		// The adapter wraps mData itself, so the handler's clear and addAll show up once it calls
		// notifyDataSetChanged.
		mListView.setAdapter(mAdapter);
		mListView.autoShowRefreshHead();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj == null) {
				if (mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
					NiftyNotificationView
							.build(CommentActivity.this, "亲，你的网络不给力丫~",
									Effects.slideOnTop,
									R.id.activity_comment_toast,
									BaseApplication.getInstance().NiftyCfg)
							.setIcon(R.drawable.ico_logo2).show();
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else {
					// With a connection but no result, the list is fully loaded, or has no comments
					// at all. Load-more stays off until a successful refresh turns it back on.
					showCustomToast(mData.isEmpty() ? "暂无评论" : "评论加载完成");
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mListView.setPullLoadEnable(false);
				}
			} else if (msg.what == 1) {
				// Page 1 replaces everything, so a refresh drops pages appended earlier, and
				// turning load-more back on undoes the switch-off that follows an empty fetch.
				mData.clear();
				mData.addAll((List<Comment>) msg.obj);
				mListView.stopRefresh();
				mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
				mAdapter.notifyDataSetChanged();
				mListView.setPullLoadEnable(true);
			} else {
				mData.addAll((List<Comment>) msg.obj);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				mListView.stopRefresh();
				mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
			}

		}
	};

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mPageNum = 1;
				Message msg = new Message();
				// The handler reads this page number back, and 1 means replace rather than append.
				msg.what = mPageNum;
				try {
					msg.obj = GetCommentJson.getCommentJson(HttpGetInputStream
							.getPageCommentInputStream(mUuid,
									String.valueOf(mPageNum)));
					mPageNum++;
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onLoadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				msg.what = mPageNum;
				try {
					msg.obj = GetCommentJson.getCommentJson(HttpGetInputStream
							.getPageCommentInputStream(mUuid,
									String.valueOf(mPageNum)));
					mPageNum++;
				} catch (Exception e) {
					msg.obj = null;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论页面");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论页面");
	}

}
