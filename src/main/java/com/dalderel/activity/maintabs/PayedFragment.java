/*
 * Shows the user's paid orders in a pull-to-refresh list that loads pages from the server.
 * onRefresh and onLoadMore each fetch one page on a new thread and send the parsed list, or null
 * on failure, to mHandler, which updates mData, the adapter and the list's loading state on the
 * main thread. mPageNum is reset to 1 by a refresh and advanced after each successful fetch, so
 * the next load-more asks for the following page. The adapter holds the same mData list, so every
 * change becomes visible through notifyDataSetChanged.
 */
package com.dalderel.activity.maintabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalderel.BaseApplication;
import com.dalderel.BaseFragment;
import com.dalderel.adapter.OrderListAdapter;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.json.GetOrderJson;
import com.dalderel.json.GetStatusJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PayedFragment extends BaseFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private OrderListAdapter mAdapter;

	/**
	 * The page the next request asks for: set to 1 by a refresh and raised only after a page
	 * parses without an exception.
	 */
	private int mPageNum = 1;
	private List<OrderWithAction> mData = new ArrayList<OrderWithAction>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A null result means either no network, which only shows a toast, or a connected
			// fetch with nothing to add, which is treated as the end of the data: with orders
			// already listed, load-more is turned off; with none, the empty message is shown.
			if (msg.obj == null) {
				if (mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
					showCustomToast("亲，你的网络不给力丫~");
				} else {
					if (!mData.isEmpty()) {
						showCustomToast("已付款订单加载完成~");
						mListView.setPullLoadEnable(false);
					} else {
						showCustomToast("没有已付款的订单~");
					}
				}
			} else if (msg.what == 1) {// 下拉刷新
				mData.clear();
				mData.addAll((List<OrderWithAction>) msg.obj);
				mAdapter.notifyDataSetChanged();
				mListView.setPullLoadEnable(true);
			} else {
				mData.addAll((List<OrderWithAction>) msg.obj);
				mAdapter.notifyDataSetChanged();
			}
			// Both indicators are stopped because the same handler serves refresh and load-more.
			mListView.stopLoadMore();
			mListView.stopRefresh();
			mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
		}
	};

	public PayedFragment() {
		super();
	}

	public PayedFragment(BaseApplication application, Activity activity,
			Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.common_xlistview, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void init() {
		// The adapter is attached here, after initViews has built it around mData.
		mListView.setAdapter(mAdapter);
		mListView.autoShowRefreshHead();
	}

	@Override
	protected void initViews() {
		mListView = (XListView) findViewById(R.id.common_xlistview_listview);
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		// The adapter is given mData itself, so clearing or adding to mData changes what it shows
		// once notified.
		mAdapter = new OrderListAdapter(mContext, mData, 2);
	}

	@Override
	protected void initEvents() {
		mListView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// Clearing on the main thread first leaves the list empty while the new first page loads.
		mData.clear();
		mAdapter.notifyDataSetChanged();
		new Thread(new Runnable() {
			public void run() {
				InputStream is;
				Message msg = new Message();
				mPageNum = 1;
				msg.what = 1;
				try {
					is = HttpGetInputStream.getAllorder(
							mApplication.mUserUuid, String.valueOf(mPageNum), 2);
					msg.obj = GetOrderJson.getOrderJson(is);
					mPageNum++;
				} catch (Exception e) {
					e.printStackTrace();
					// Null tells the handler the fetch failed, which it reports by network state.
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onLoadMore() {
		new Thread(new Runnable() {
			public void run() {
				InputStream is;
				Message msg = new Message();
				// The page number doubles as the message code, so a load-more made while mPageNum
				// is still 1 is handled as a refresh that replaces the list.
				msg.what = mPageNum;
				try {
					is = HttpGetInputStream.getAllorder(
							mApplication.mUserUuid, String.valueOf(mPageNum), 2);
					msg.obj = GetOrderJson.getOrderJson(is);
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
		// Page name used for analytics page tracking, matched by onPageEnd in onPause.
		MobclickAgent.onPageStart("订单_已支付订单");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单_已支付订单");
	}

	private class MyLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(final AdapterView<?> parent, // The
																	// AdapterView
																	// where the
																	// click
																	// happened.
				final View view, // The view within the AdapterView that was
									// clicked (this will be a view provided by
									// the adapter)
				final int position, // The position of the view in the adapter.
				final long id // The row id of the item that was clicked.
		) {
			// Read here on the main thread, as a refresh may change the list before the task runs.
			final OrderWithAction order = mData.get(position);
			putAsyncTask(new AsyncTask<Void, Void, Object>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showLoadingDialog("删除订单中...");
				}

				@Override
				protected Object doInBackground(Void... params) {
					InputStream is;
					String result = null;
					try {
						is = HttpGetInputStream.delActionOrder(order
								.getActionOrder().getUuid());
						result = GetStatusJson.getStatusJson(is);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					dismissLoadingDialog();
					// The order leaves the list only when the returned status string equals "0";
					// any other status or a failed request keeps it.
					if ((result != null) && (result.equals("0"))) {
						mData.remove(order);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			return false; // @param return if true, the callback *has consumed*
							// the long click, if false it should continue to
							// dispatch the long click to other views that may be
							// listening.
		}
	}

}
