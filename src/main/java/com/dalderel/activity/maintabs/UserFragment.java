/*
 * Shows a pull-to-refresh list of places fetched for the user whose uuid the application holds,
 * filtered by a category, a label within it and a sort order picked from three drop-down popups.
 * Each pick writes into the shared mParams map and calls the list's refresh-head method. onRefresh
 * and onLoadMore fetch one page on a new thread and post it to mHandler, which replaces or extends
 * mData on the UI thread. mPageNum is reset by refresh and advanced by each successful fetch, and
 * its value becomes the message code that tells the handler whether to clear the list. Choosing
 * distance order first asks the application's location client for a fix, which is then added to
 * the query and used to fill each place's distance.
 */
package com.dalderel.activity.maintabs;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.adapter.CollectionAdapter;
import com.dalderel.entity.Place;
import com.dalderel.json.GetPlaceJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.Distance;
import com.dalderel.util.NetWorkUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends Fragment implements XListView.IXListViewListener {
	private View mView;

	private XListView mListView;
	private CollectionAdapter mAdapter;
	private ImageLoader mImageLoader;
	/**
	 * Backs the adapter directly: mHandler clears and fills this same list and then notifies the
	 * adapter.
	 */
	private List<Place> mData = new ArrayList<Place>();
	/**
	 * Query sent with every page request. userUuid and orderBy come from init, placeType and
	 * lableUuid from the popups, page from the fetch threads, and latitude/longitude from a
	 * nonzero fix. Keys stay until replaced or removed, so an earlier filter still applies to
	 * later pages.
	 */
	private Map<String, String> mParams = new HashMap<String, String>();
	/**
	 * classes and placeType run in parallel with the rows of tabs and labelUuid: class index i is
	 * sent as placeType[i] and offers the tab names in tabs[i].
	 */
	private String[] classes = { "餐饮", "娱乐" };
	private String[] placeType = { "cat001", "cat002" };
	private String[][] tabs = {
			{ "全部", "中餐", "西餐", "日本料理", "韩国料理", "甜点", "其他" },
			{ "全部", "咖啡厅", "酒吧", "KTV", "电影院", "文化艺术", "公园", "市区景点",
					"郊区景点", "游乐游艺", "温泉", "运动", "购物" } };
	/**
	 * Each row has one entry fewer than the matching tabs row, because tab 0 means no label. Tab
	 * position p maps to labelUuid[row][p - 1]; for example the fourth tab (p = 3) of the first
	 * class sends labelUuid[0][2].
	 */
	private String[][] labelUuid = { { "c65dadd6-7123-11e3-bcb4-3865526e31a9",
			"c6622ed7-7123-11e3-bcb4-3865526e31a9",
			"c6668969-7123-11e3-bcb4-3865526e31a9",
			"c670035e-7123-11e3-bcb4-3865526e31b1",
			"c670035e-7123-11e3-bcb4-3865526e31b2",
			"c66b4b15-7123-11e3-bcb4-3865526e31a9" },
			{ "7b7ac207-7123-11e3-bcb4-3865526e31a9",
					"7f7c4347-7123-11e3-bcb4-3865526e31a9",
					"85c29eb1-7123-11e3-bcb4-3865526e31a9",
					"8767c38d-7123-11e3-bcb4-3865526e31a9",
					"89cb26c6-7123-11e3-bcb4-3865526e31a9",
					"a051bc32-7123-11e3-bcb4-3865526e31a9",
					"a1d7378c-7123-11e3-bcb4-3865526e31a9",
					"b6ac6648-7123-11e3-bcb4-3865526e31a9",
					"b6b3e288-7123-11e3-bcb4-3865526e31a9",
					"b6bcaac9-7123-11e3-bcb4-3865526e31a9",
					"b6c16b90-7123-11e3-bcb4-3865526e31a9",
					"c670035e-7123-11e3-bcb4-3865526e31a9" } };
	/**
	 * Paired by index with orderBy; position 4 pairs with "distance", the only sort that waits for
	 * a location fix.
	 */
	private String[] conditions = { "最新收藏", "最热收藏", "价格最高", "价格最低", "离我最近",
			"默认排序" };
	private String[] orderBy = { "insertTime", "collectCount", "payRankHigh",
			"payRankLow", "distance", "listOrder" };

	// 弹出框
	private TextView place_tab_spinner, place_class_spinner;
	private PopupWindow popupWindow;
	private LinearLayout popupWindowsLayout;
	private ListView listviewspinner;
	private TextView place_condition_spinner;

	// 百度定位
	private double latitude;
	private double longitude;
	private LocationClient mLocClient;

	private int mPageNum = 1;
	/**
	 * One-based index of the chosen class; starting at 1 lets the tab popup list the first row
	 * before any class is picked.
	 */
	private int selectedClass = 1;

	/**
	 * Code 1 is a first page that replaces mData; a larger code is a later page appended to it. A
	 * null obj means the fetch threw or the parser returned null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A page that arrives after the fragment left its activity is dropped.
			if (getActivity() == null)
				return;
			if (msg.what == 1) {

				// The old rows are dropped before the result is checked, so a failed refresh
				// leaves the list empty rather than stale.
				mData.clear();
				if (msg.obj == null) {
					mAdapter.notifyDataSetChanged();
					if (((BaseActivity) getActivity()).mNetWorkUtils
							.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
						NiftyNotificationView
								.build(getActivity(), "亲，你的网络不给力丫~",
										Effects.slideOnTop,
										R.id.common_xlistview_user_ll,
										BaseApplication.getInstance().NiftyCfg)
								.setIcon(R.drawable.ico_logo2).show();
					} else if (!mData.isEmpty()) {
						((BaseActivity) getActivity())
								.showCustomToast("数据全部加载完成");
					}
					mListView.stopRefresh();
					mListView.stopLoadMore();
				} else {
					mData.addAll(addDistance((List<Place>) msg.obj));
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
				// Load-more is switched back on after every first-page result, success or not,
				// undoing the setPullLoadEnable(false) from initEvents and any earlier end-of-data
				// state.
				mListView.setPullLoadEnable(true);
				refreshCollectionView();
			} else if (msg.what > 1) {
				// A null later page while online is treated as the end of the data, and load-more
				// is turned off. While offline only the footer is stopped, so a later pull can
				// retry.
				if (msg.obj == null) {
					if (((BaseActivity) getActivity()).mNetWorkUtils
							.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
						NiftyNotificationView
								.build(getActivity(), "亲，你的网络不给力丫~",
										Effects.slideOnTop,
										R.id.common_xlistview_user_ll,
										BaseApplication.getInstance().NiftyCfg)
								.setIcon(R.drawable.ico_logo2).show();
						mListView.stopLoadMore();
					} else if (!mData.isEmpty()) {
						((BaseActivity) getActivity())
								.showCustomToast("收藏加载完成");
						mListView.stopLoadMore();
						mListView.setPullLoadEnable(false);
					} else {
						((BaseActivity) getActivity())
								.showCustomToast("还没有收藏哦~");
						mListView.stopLoadMore();
						mListView.setPullLoadEnable(false);
					}
				} else {

					// Appending keeps the earlier pages; distances are filled in before the new
					// rows reach the adapter.
					mData.addAll(addDistance((List<Place>) msg.obj));
					onLoad();

					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: initViews creates the list and adapter, initEvents sets listeners on
		// that list, and init attaches the adapter before the first load.
		mView = inflater.inflate(R.layout.common_xlistview_action, container,
				false);
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected void initViews() {
		mListView = (XListView) mView
				.findViewById(R.id.common_xlistview_action_listview);
		// 设置 xlistview 可以上下拉
		mListView.setPullRefreshEnable(true, true);
		mListView.setPullLoadEnable(true);
		mImageLoader = ImageLoader.getInstance();
		mAdapter = new CollectionAdapter(getActivity(),
				((BaseActivity) getActivity()).mScreenWidth, mData,
				mImageLoader);
	}

	protected void initEvents() {
		// 关闭上拉加载更多
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true, false);
		mListView.setXListViewListener(this);
	}

	protected void init() {
		mListView.setAdapter(mAdapter);
		// Only userUuid and the insertTime order are set here; placeType and lableUuid stay
		// absent, so the first request carries no category filter.
		mParams.put("userUuid", BaseApplication.getInstance().mUserUuid);
		mParams.put("orderBy", orderBy[0]);
		getData();
		popupWindowsInit();
		// Registering the callback here lets a fix requested later land in this fragment;
		// mLocClient is the application's shared client.
		BaseApplication.getInstance().mLocationResultInterface = new mLoactionImp();
		mLocClient = BaseApplication.getInstance().mLocationClient;

	}

	private void getData() {
		// Offline, only a notification is shown and the refresh head is not started, so the list
		// stays empty.
		if (((BaseActivity) getActivity()).mNetWorkUtils.getConnectState() == NetWorkUtils.NetWorkState.NONE) {
			NiftyNotificationView
					.build(getActivity(), "亲，你的网络不给力丫~", Effects.slideOnTop,
							R.id.common_xlistview_user_ll, BaseApplication
									.getInstance().NiftyCfg).show();
		} else {
			mListView.autoShowRefreshHead(); // 开始加载数据
		}
	}

	/*
	 * 设置下拉单窗口的
	 */
	private void popupWindowsInit() {
		place_class_spinner = (TextView) mView
				.findViewById(R.id.place_class_spinner);
		place_tab_spinner = (TextView) mView
				.findViewById(R.id.place_tab_spinner);
		place_condition_spinner = (TextView) mView
				.findViewById(R.id.place_condition_spinner);
		// One layout and its ListView serve all three popups. Each click installs a new adapter
		// and item listener before showing it, so a pick always acts on the spinner opened last.
		popupWindowsLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.popupwindow_dialog, null);
		listviewspinner = (ListView) popupWindowsLayout
				.findViewById(R.id.lv_dialog);
		place_class_spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listviewspinner.setAdapter(new ArrayAdapter<String>(
						getActivity(), R.layout.popupwindow_text,
						R.id.popupwindow_tv_text, classes));
				// A new PopupWindow is built on every click, one third of the screen wide, and the
				// field is cleared after a pick.
				popupWindow = new PopupWindow(getActivity());
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow
						.setWidth(((BaseActivity) getActivity()).mScreenWidth / 3);
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(popupWindowsLayout);
				popupWindow.showAsDropDown(place_class_spinner);

				listviewspinner
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								place_class_spinner.setText(classes[position]);
								mParams.put("placeType", placeType[position]);

								// Changing class drops any label, since labels belong to one
								// class, and the tab text resets to the first name of the new row.
								if (mParams.get("lableUuid") != null) {
									mParams.remove("lableUuid");
								}

								mListView.autoShowRefreshHeadAtTop();
								// One-based: position 0 gives selectedClass 1 and the tab row
								// tabs[0].
								selectedClass = position + 1;
								place_tab_spinner.setText(tabs[selectedClass - 1][0]);

								popupWindow.dismiss();
								popupWindow = null;
							}

						});

			}

		});

		place_tab_spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listviewspinner.setAdapter(new ArrayAdapter<String>(
						getActivity(), R.layout.popupwindow_text,
						R.id.popupwindow_tv_text, tabs[selectedClass - 1]));
				popupWindow = new PopupWindow(getActivity());
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow
						.setWidth(((BaseActivity) getActivity()).mScreenWidth / 3);
				popupWindow
						.setHeight(((BaseActivity) getActivity()).mScreenHeight / 2);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(popupWindowsLayout);
				popupWindow.showAsDropDown(place_tab_spinner);

				listviewspinner
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// placeType is written again here, so picking a tab before any
								// class still sends placeType[0].
								mParams.put("placeType",
										placeType[selectedClass - 1]);
								place_tab_spinner
										.setText(tabs[selectedClass - 1][position]);
								// Position 0 is the all-labels entry. It reloads only when a label
								// was set, so picking it twice in a row makes no second request.
								if (position > 0) {
									mParams.put("lableUuid", labelUuid[selectedClass - 1][position - 1]);
									mListView.autoShowRefreshHeadAtTop();
								}else if(position == 0 && mParams.get("lableUuid") != null){
									mParams.remove("lableUuid");
									mListView.autoShowRefreshHeadAtTop();
								}
								popupWindow.dismiss();
								popupWindow = null;
							}

						});

			}

		});

		place_condition_spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listviewspinner.setAdapter(new ArrayAdapter<String>(
						getActivity(), R.layout.popupwindow_text,
						R.id.popupwindow_tv_text, conditions));
				popupWindow = new PopupWindow(getActivity());
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow
						.setWidth(((BaseActivity) getActivity()).mScreenWidth / 3);
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.setContentView(popupWindowsLayout);
				popupWindow.showAsDropDown(place_condition_spinner);

				listviewspinner
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								place_condition_spinner
										.setText(conditions[position]);
								mParams.put("orderBy", orderBy[position]);

								// Distance order does not reload here. The location callback adds
								// latitude and longitude to mParams and reloads once the fix
								// arrives.
								if (position == 4) {
									// A screen opened since may have taken the callback over.
									BaseApplication.getInstance().mLocationResultInterface = new mLoactionImp();
									mLocClient.start();
									mLocClient.requestLocation();
								} else {
									mListView.autoShowRefreshHeadAtTop();
								}

								popupWindow.dismiss();
								popupWindow = null;
							}

						});

			}

		});

	}

	@Override
	public void onRefresh() {
		// The request runs off the UI thread, and its result goes back through mHandler. page is
		// forced to 1 and mPageNum reset before the call; mPageNum becomes 2 only if the fetch
		// succeeds.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				mPageNum = 1;
				mParams.put("page", "1");
				try {
					msg.obj = GetPlaceJson
							.getPlaceJson(HttpGetInputStream
									.getPlaceByParams(mParams));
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
	public void onLoadMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				// If no refresh has succeeded yet, mPageNum is still 1, so this request is
				// handled as a refresh and clears the list.
				msg.what = mPageNum;
				// mPageNum advances only on success, so a failed page is requested again on the
				// next pull. For example, after a good refresh this sends page 2 with code 2, and
				// success leaves mPageNum at 3.
				mParams.put("page", String.valueOf(mPageNum));

				try {
					msg.obj = GetPlaceJson
							.getPlaceJson(HttpGetInputStream
									.getPlaceByParams(mParams));
					mPageNum++;

				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	private void refreshCollectionView() {
	}

	private List<Place> addDistance(List<Place> mList) {
		// Distances are set only while the stored fix is nonzero on both axes; until then places
		// keep the distance they arrived with. The place's coordinates are passed first, the
		// device's second.
		for (int i = 0; i < mList.size(); i++) {
			double templongitude = mList.get(i).getLongitude();
			double templatitude = mList.get(i).getLatitude();
			if (latitude != 0 && longitude != 0) {
				mList.get(i).setDistance(Distance.GetDistance(templatitude,
						templongitude, latitude, longitude));
			}

		}
		return mList;
	}

	/**
	 * Shared finish for successful fetches: both indicators stop and the header's refresh time is
	 * updated.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtils.getDate(DateUtils.DATE_ALL));
	}

	/**
	 * This is registered in init as the application's location callback, and again for each
	 * distance sort.
	 */
	private class mLoactionImp implements BaseApplication.LocationResultInterface {
		@Override
		public void getLocationData(Map<String, Object> data) {
			// The fields are overwritten even by a zero reading, which stops addDistance from
			// setting distances until a nonzero fix arrives. Stopping the client after one result
			// makes each distance sort ask for a single fix.
			latitude = (Double) data.get("latitude");
			longitude = (Double) data.get("longitude");
			mLocClient.stop();

			// A zero on either axis counts as a failed fix. Only a toast is shown, and any
			// coordinates already in mParams remain.
			if (latitude == 0 || longitude == 0) {
				((BaseActivity) getActivity()).showCustomToast("获取位置失败，请重试");

			} else {
				mParams.put("latitude", String.valueOf(latitude));
				mParams.put("longitude", String.valueOf(longitude));
				mListView.autoShowRefreshHeadAtTop();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing is reported between onResume and onPause, and both calls use the same page
		// name.
		MobclickAgent.onPageStart("收藏"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收藏");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A fix still asked for reaches no destroyed fragment; another screen's callback stays.
		if (BaseApplication.getInstance().mLocationResultInterface instanceof mLoactionImp) {
			BaseApplication.getInstance().mLocationClient.stop();
			BaseApplication.getInstance().mLocationResultInterface = null;
		}
	}
}
