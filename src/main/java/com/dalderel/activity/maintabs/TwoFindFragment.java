/*
 * Shows a pull-to-refresh, paged list of articles backed by the application-wide mArticleData
 * list. Refresh and load-more each fetch one page on a background thread, parse it, and post the
 * parsed list, or null on failure, to mHandler, with the page number in msg.what. The handler
 * replaces the shared list for page 1 and appends for later pages, then stops the list's
 * indicators. mPageNum is shared by both workers and advances only after a successful fetch.
 */
package com.dalderel.activity.maintabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseApplication;
import com.dalderel.BaseFragment;
import com.dalderel.adapter.ArticleAdapter;
import com.dalderel.json.GetArticleJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 发现Fragment
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class TwoFindFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private ArticleAdapter mAdapter;
	private ImageLoader mImageLoader;
	/* 页码 */
	private int mPageNum = 1;

	// Public no-argument constructor, which Android needs to re-create a fragment; unlike the
	// other constructor it passes nothing to the base class.
	public TwoFindFragment() {
	}

	public TwoFindFragment(BaseApplication application, Activity activity,
			Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout goes into mView before delegating, so the base class works with this inflated
		// view.
		mView = inflater.inflate(R.layout.common_xlistview, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {

		mListView = (XListView) findViewById(R.id.common_xlistview_listview);
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		mImageLoader = ImageLoader.getInstance();

		// The adapter wraps the shared application list itself, so the handler's changes to
		// mArticleData show up once notifyDataSetChanged is called.
		mAdapter = new ArticleAdapter(mActivity, mApplication.mArticleData,
				mImageLoader);
	}

	@Override
	protected void initEvents() {

		mListView.setXListViewListener(this);

	}

	@Override
	protected void init() {

		mListView.setAdapter(mAdapter);
		mListView.autoShowRefreshHead();

	}

	@Override
	public void onRefresh() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Reset to page 1 so msg.what is 1 and the handler replaces the list instead of
				// appending; after success the counter becomes 2 for the next load-more.
				mPageNum = 1;
				String page = String.valueOf(mPageNum);
				Message msg = new Message();
				msg.what = mPageNum;
				try {
					msg.obj = GetArticleJson.getArticleJson(HttpGetInputStream
							.getArticleInputStream(mApplication.mCityCode,
									page, mApplication.mUserUuid));
					// Advanced only on success, so a page that failed is requested again by the
					// next load-more.
					mPageNum++;
				} catch (Exception e) {
					e.printStackTrace();
					// Null tells the handler the fetch failed, whatever the exception was.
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

				// No reset here; after one successful refresh this requests page "2", then "3",
				// and so on.
				String page = String.valueOf(mPageNum);
				Message msg = new Message();
				msg.what = mPageNum;
				try {
					msg.obj = GetArticleJson.getArticleJson(HttpGetInputStream
							.getArticleInputStream(mApplication.mCityCode,
									page, mApplication.mUserUuid));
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
	public void onResume() {

		super.onResume();

		// 需要时刷新主题列表
		if (mApplication.ifRefreshArticle) {
			mAdapter.notifyDataSetChanged();
			// Cleared after notifying so the list is redrawn once per time the flag is set.
			mApplication.ifRefreshArticle = false;
		}

		MobclickAgent.onPageStart("推荐_主题"); // 友盟分析

	}

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPageEnd("推荐_主题"); // 友盟分析

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// A null result is read by connection state: offline shows a notice, while a connected
			// null with data already present counts as no further pages and turns off load-more
			// until a refresh succeeds.
			if (msg.obj == null) {
				if (mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
					NiftyNotificationView
							.build(mActivity, "亲，你的网络不给力丫~",
									Effects.slideOnTop,
									R.id.common_xlistview_ll,
									mApplication.NiftyCfg)
							.setIcon(R.drawable.ico_logo2).show();
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else if (!mApplication.mArticleData.isEmpty()) {
					showCustomToast("主题加载完成");
					mListView.setPullLoadEnable(false);
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else {
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
			} else {

				// Page 1 rebuilds the shared list from scratch and re-enables load-more, undoing
				// any earlier end-of-data state.
				if (msg.what == 1) {
					mApplication.mArticleData.clear();
					mApplication.mArticleData
							.addAll((List) msg.obj);
					mAdapter.notifyDataSetChanged();
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
					mListView.setPullLoadEnable(true);
				} else {
					// Later pages are appended after the items already shown.
					mApplication.mArticleData
							.addAll((List) msg.obj);
					mAdapter.notifyDataSetChanged();
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
				}

			}

		};

	};

}
