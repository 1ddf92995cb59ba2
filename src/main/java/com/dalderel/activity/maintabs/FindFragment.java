/*
 * A paged list of articles for the current city and user, kept in BaseApplication's shared
 * mArticleData list. onRefresh and onLoadMore fetch one page on a new thread using the city code,
 * page number and user UUID. They parse it with GetArticleJson and post it to mHandler on the main
 * thread. msg.what holds the requested page, so page 1 replaces the shared list and later pages
 * append. onResume redraws the list when the application's ifRefreshArticle flag is true, then
 * clears the flag. reLoadData empties the list and shows the refresh header at the top.
 */
package com.dalderel.activity.maintabs;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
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

@SuppressLint("ValidFragment")
public class FindFragment extends Fragment implements XListView.IXListViewListener{
	
	protected View mView;
	private XListView mListView;
	private ArticleAdapter mAdapter;
	/**
	 * Next page to request. Refresh resets it to 1, and it advances only after a successful fetch,
	 * so page 1 is followed by 2, then 3.
	 */
	private int mPageNum = 1;
	private ImageLoader mImageLoader;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null result comes from a thrown exception or a null parse result. With the network
			// up it is taken as the end of the pages, and pull-to-load is turned off.
			if (msg.obj == null) {
				// The fragment may have left its activity while the fetch ran.
				if (getActivity() == null) {
					return;
				}
				if (((BaseActivity) getActivity()).mNetWorkUtils
						.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
					NiftyNotificationView
							.build(getActivity(), "亲，你的网络不给力丫~",
									Effects.slideOnTop, R.id.common_xlistview_ll,
									BaseApplication.getInstance().NiftyCfg)
							.setIcon(R.drawable.ico_logo2).show();
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else if (!BaseApplication.getInstance().mArticleData.isEmpty()) {
					((BaseActivity) getActivity()).showCustomToast("主题加载完成");
					mListView.setPullLoadEnable(false);
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else {
					((BaseActivity) getActivity()).showCustomToast("暂无数据");
					mListView.setPullLoadEnable(false);
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
			} else {
				//发送第一页的时候PageNum=1
				if (msg.what == 1) {
					// onRefresh does not empty the list first, so the old articles stay on screen
					// until page 1 arrives and replaces them here.
					BaseApplication.getInstance().mArticleData.clear();
					BaseApplication.getInstance().mArticleData.addAll((List) msg.obj);
					mAdapter.notifyDataSetChanged();
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
					// Re-enabled because an earlier end-of-data result may have disabled
					// pull-to-load.
					mListView.setPullLoadEnable(true);
				} else {
					BaseApplication.getInstance().mArticleData.addAll((List) msg.obj);
					mAdapter.notifyDataSetChanged();
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
				}
			}
		}
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.common_xlistview, container, false);
		initViews();
		initEvents();
		init();
		return mView;
	}
	
	protected void initViews() {
		mListView = (XListView)mView.findViewById(R.id.common_xlistview_listview);
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		mImageLoader = ImageLoader.getInstance();
		// The adapter gets the application's list instance itself. All changes use clear and
		// addAll on that instance, so the adapter stays bound to it.
		mAdapter = new ArticleAdapter(getActivity(), BaseApplication.getInstance().mArticleData, mImageLoader);
	}

	protected void initEvents() {
		mListView.setXListViewListener(this);

	}
	
	protected void init() {
		mListView.setAdapter(mAdapter);
		mListView.autoShowRefreshHead();
	}
	
	public void reLoadData() {
		// The adapter is not notified here. The emptied list is drawn when the next handler result
		// calls notifyDataSetChanged.
		BaseApplication.getInstance().mArticleData.clear();
		mListView.autoShowRefreshHeadAtTop();
	}
	
	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mPageNum = 1;
				String page = String.valueOf(mPageNum);
				Message msg = new Message();
				msg.what = mPageNum;
				try {
					// The city code and UUID are read at fetch time, so a change to either shows
					// up in the next request.
					msg.obj = GetArticleJson.getArticleJson(HttpGetInputStream.getArticleInputStream(BaseApplication.getInstance().mCityCode, page, BaseApplication.getInstance().mUserUuid));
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
				String page = String.valueOf(mPageNum);
				Message msg = new Message();
				msg.what = mPageNum;
				try {
					msg.obj = GetArticleJson.getArticleJson(HttpGetInputStream.getArticleInputStream(BaseApplication.getInstance().mCityCode, page, BaseApplication.getInstance().mUserUuid));
					// Advanced only on success, so a failed page is requested again by the next
					// load-more.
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
	  // The flag lets other code ask for a redraw of the shared list the next time this tab
	  // resumes. It is cleared so the redraw happens only once per request.
	  if (BaseApplication.getInstance().ifRefreshArticle) {
		mAdapter.notifyDataSetChanged();
		BaseApplication.getInstance().ifRefreshArticle = false;
	  }
	  MobclickAgent.onPageStart("发现");
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("发现");
	}
}
