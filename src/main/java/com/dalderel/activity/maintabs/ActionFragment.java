/*
 * A pull-to-refresh, paged list of Action items for the current city. onRefresh and onLoadMore
 * each fetch one page on a new thread, parse it with GetActionJson, and post the result to
 * mHandler. mHandler runs on the main thread and updates mData, the adapter and the list's header
 * and footer. msg.what carries the requested page, so page 1 replaces the list and later pages
 * append. A null obj comes from a thrown exception or a null parse result; the handler then shows
 * a no-network notice, an all-loaded toast or an empty toast. mPageNum is shared by those threads.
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
import com.dalderel.adapter.ActionAdapter;
import com.dalderel.entity.Action;
import com.dalderel.json.GetActionJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ActionFragment extends Fragment implements XListView.IXListViewListener{
	
	private XListView mListView;
	private View mView;
	private ActionAdapter mAdapter;
	/**
	 * The adapter holds this same list, so it is only changed in place, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<Action> mData = new ArrayList<Action>();
	/**
	 * Next page to request. Refresh resets it to 1, and it only advances after a successful fetch.
	 * After a refresh loads page 1 it is 2, so load-more asks for 2, then 3.
	 */
	private int mPageNum = 1;
	private ImageLoader mImageLoader;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A null result while the network is up is treated as the end of the pages, and
			// pull-to-load is disabled. A non-empty list means everything has loaded; an empty
			// list means there is no data.
			if (msg.obj == null) {
				// Nothing to show once the fragment has left its activity.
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
				} else if (!mData.isEmpty()) {
					((BaseActivity) getActivity()).showCustomToast("活动加载完成");
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mListView.setPullLoadEnable(false);
				} else {
					((BaseActivity) getActivity()).showCustomToast("暂无数据");
					mListView.setPullLoadEnable(false);
					mListView.stopRefresh();
					mListView.stopLoadMore();
				}
			} else {
				//发送第一页的时候PageNum=1
				if (msg.what == 1) {
					// Clearing before addAll makes page 1 replace whatever a load-more added while
					// the refresh was running.
					mData.clear();
					mData.addAll((List<Action>) msg.obj);
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
					mAdapter.notifyDataSetChanged();
					// Re-enabled here because an earlier end-of-data result may have turned
					// pull-to-load off.
					mListView.setPullLoadEnable(true);
				} else {
					mData.addAll((List<Action>) msg.obj);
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
		mAdapter = new ActionAdapter(getActivity(), mData, mImageLoader);
	}

	protected void initEvents() {
		mListView.setXListViewListener(this);

	}
	
	protected void init() {
		mListView.setAdapter(mAdapter);
		mListView.autoShowRefreshHead();
	}

	@Override
	public void onRefresh() {
		// Emptying the list on the main thread, before the worker starts, makes the list blank at
		// once while page 1 loads.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The reset happens on the worker thread, so a load-more started before this line
				// runs may still read the old page number.
				mPageNum = 1;
				Message msg = new Message();
				msg.what = mPageNum;
				try {
					msg.obj = GetActionJson.getActionJson(HttpGetInputStream.getAction(String.valueOf(mPageNum), BaseApplication.getInstance().mCityCode));
					// Incremented only after a successful parse, so a failed page is requested
					// again on the next attempt.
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
				// If mPageNum is still 1, for example after a failed first refresh, this result is
				// treated as page 1 and replaces the list.
				msg.what = mPageNum;
				try {
					msg.obj = GetActionJson.getActionJson(HttpGetInputStream.getAction(String.valueOf(mPageNum), BaseApplication.getInstance().mCityCode));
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
	    MobclickAgent.onPageStart("活动");
	}


	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("活动");
	}

}
