/*
 * Lists the user's unpaid orders in a pull-to-refresh, paged list held in the fragment's own
 * mData. Refresh empties the list at once on the main thread, then a worker fetches page 1;
 * load-more fetches the current mPageNum. Each worker posts the parsed orders, or null on failure,
 * to mHandler with the page in msg.what. The handler replaces or appends the data, shows a toast
 * for null results, and stops both indicators in every case.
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

import com.dalderel.BaseApplication;
import com.dalderel.BaseFragment;
import com.dalderel.adapter.OrderListAdapter;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.json.GetOrderJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 未支付订单Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class UnPayedFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private XListView mListView;
	private OrderListAdapter mAdapter;
	private int mPageNum = 1;
	private List<OrderWithAction> mData;

	public UnPayedFragment() {
		// Created in both constructors so the adapter built in initViews always gets a list.
		mData = new ArrayList<OrderWithAction>();
	}

	public UnPayedFragment(BaseApplication application, Activity activity,
			Context context) {
		super(application, activity, context);
		mData = new ArrayList<OrderWithAction>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.common_xlistview, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {

		mListView = (XListView) findViewById(R.id.common_xlistview_listview);
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		// The adapter shares mData, so the handler's changes appear after notifyDataSetChanged.
		mAdapter = new OrderListAdapter(mContext, mData, 1);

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

		// Clearing before the fetch hides stale orders while reloading; the handler clears again
		// on success.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				mPageNum = 1;
				// Fixed at 1 so the handler replaces rather than appends.
				msg.what = 1;
				try {
					msg.obj = GetOrderJson.getOrderJson(HttpGetInputStream
							.getAllorder(mApplication.mUserUuid,
									String.valueOf(mPageNum), 1));
					// Advanced only on success; a failed page is requested again on the next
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
	public void onLoadMore() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// Carries the requested page, e.g. 2 after a successful refresh, so the handler
				// appends.
				msg.what = mPageNum;
				try {
					msg.obj = GetOrderJson.getOrderJson(HttpGetInputStream
							.getAllorder(mApplication.mUserUuid,
									String.valueOf(mPageNum), 1));
					mPageNum++;
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Null is told apart by connection state and by whether orders are already shown,
			// giving three different toasts.
			if (msg.obj == null) {
				if (mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
					showCustomToast("亲，你的网络不给力丫~");
				} else if (!mData.isEmpty()) {
					showCustomToast("未付款订单加载完成~");
					// With orders present, a null page is taken as the end, so load-more is
					// switched off until a successful refresh turns it back on.
					mListView.setPullLoadEnable(false);
				} else {
					showCustomToast("没有未付款的订单~");
				}
			} else {
				if (msg.what == 1) {
					mData.clear();
					mData.addAll((List<OrderWithAction>) msg.obj);
					mAdapter.notifyDataSetChanged();
					mListView.setPullLoadEnable(true);
				} else {
					mData.addAll((List<OrderWithAction>) msg.obj);
					mAdapter.notifyDataSetChanged();
				}
			}
			// Runs after every outcome, so neither indicator stays spinning after a failure.
			mListView.stopLoadMore();
			mListView.stopRefresh();
			mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("订单_未支付订单");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单_未支付订单");
	}

}
