/*
 * Runs the main screen: four bottom tab buttons swap fragments in one content container and
 * reshape a single custom action bar for each tab. onCreate wires the views, then the action bar,
 * then selects tab 1, then starts the update check, location and push; setTabSelection needs
 * fragmentManager and the action bar views set first, so that order matters. Each tab fragment is
 * created on its first selection and afterwards only hidden and shown, so its state lasts across
 * tab switches. Tab 4 shows a login fragment or a user fragment depending on the application's
 * user uuid, and onActivityResult reloads the avatar or drops the user page according to the
 * result code.
 */
package com.dalderel.activity.maintabs;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.Const;
import com.dalderel.activity.SettingActivity;
import com.dalderel.dialog.CityChoosePopupWindow;
import com.dalderel.util.UrlUtils;
import com.dalderel.view.CircularImage;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

public class MainTabActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Result codes read in onActivityResult; Refresh_Head is also the request code used when the
	 * settings screen is started.
	 */
	public static final int Refresh_Head = 1;
	public static final int LoginOut = 2;
	public static final int Registor = 3;

	/**
	 * Set in initEvents before the first setTabSelection call, which begins its transactions on
	 * it.
	 */
	private FragmentManager fragmentManager;
	private ActionBar mActionBar;
	private ActionBar.LayoutParams mActionBarLayoutParams;
	/**
	 * One inflated bar view for all tabs: only tab 1 installs it as the custom view, and the other
	 * tabs just change the visibility and text of its children.
	 */
	private View mCustomActionBar1;
	private BaseApplication mApplication;
	private TextView mCityName;
	private FrameLayout mUserHeaderLayout;
	private FrameLayout mPriceFrameLayout;
	private DisplayImageOptions mDisplayImageOptions;
	private HandyTextView mFragmentName;

	private RelativeLayout mBtnRL1;
	private RelativeLayout mBtnRL2;
	private RelativeLayout mBtnRL3;
	private RelativeLayout mBtnRL4;
	private CircularImage mHeadImg;// 标题栏中的用户头像

	private CityChoosePopupWindow mCityChoosePopupWindows;
	private FindFragment mFindFragment;
	private ActionFragment mActionFragment;
	private GoFragment mGoFragment;
	private UserFragment mUserFragment;
	private LoginFragment mLoginFragment;
	private PushAgent mPushAgent;
	private BaseApplication.LocationResultInterface mLocationResult;

	/**
	 * Set once the avatar has been requested, so tab 4 loads it only once per login.
	 * Later avatar changes arrive through onActivityResult.
	 */
	public Boolean ifHaveHead = false;
	/**
	 * The tab that clearSelection deselects. onClick updates it after setTabSelection returns, so
	 * during that call it still holds the previous tab.
	 */
	private int mSelectedNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs' fragments are not restored after a recreation: the fields would not know them,
		// and tab 1 would be added on top of them.
		super.onCreate(null);
		setContentView(R.layout.activity_maintab);

		// Views must exist before initActionBar and initEvents, and the first tab selection in
		// initEvents uses the bar views that initActionBar creates.
		initViews();
		initActionBar();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mApplication = (BaseApplication) getApplication();
		mBtnRL1 = (RelativeLayout) findViewById(R.id.activity_maintab_tabhost_rl1);
		mBtnRL2 = (RelativeLayout) findViewById(R.id.activity_maintab_tabhost_rl2);
		mBtnRL3 = (RelativeLayout) findViewById(R.id.activity_maintab_tabhost_rl3);
		mBtnRL4 = (RelativeLayout) findViewById(R.id.activity_maintab_tabhost_rl4);
		mBtnRL1.setOnClickListener(this);
		mBtnRL2.setOnClickListener(this);
		mBtnRL3.setOnClickListener(this);
		mBtnRL4.setOnClickListener(this);
		// getActionBar returns null when the window has no action bar, which initActionBar checks
		// before building the custom bar.
		mActionBar = getActionBar();
	}

	private void initActionBar() {
		if (null != mActionBar) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// FILL_PARENT on both axes lets the custom view span the whole bar instead of wrapping
			// its content.
			mActionBarLayoutParams = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.FILL_PARENT,
					ActionBar.LayoutParams.FILL_PARENT);

			mCustomActionBar1 = inflator.inflate(R.layout.actionbar_custom1,
					null);
			mCityName = (TextView) mCustomActionBar1
					.findViewById(R.id.city_name);
			mUserHeaderLayout = (FrameLayout) mCustomActionBar1
					.findViewById(R.id.user_header_layout);
			mFragmentName = (HandyTextView) mCustomActionBar1
					.findViewById(R.id.actionbar_custom_name);
			mHeadImg = (CircularImage) mCustomActionBar1
					.findViewById(R.id.user_header);
			mPriceFrameLayout = (FrameLayout) mCustomActionBar1
					.findViewById(R.id.user_price_layout);
			mCityName.setOnClickListener(mOnClickListener);
			mUserHeaderLayout.setOnClickListener(mOnClickListener);
			mPriceFrameLayout.setOnClickListener(mOnClickListener);
			// Shows the city held by the application at start; later picks from the city popup
			// replace this text through mCityChangeImp.
			mCityName.setText(BaseApplication.getInstance().mCityName);
		}
	}

	@Override
	protected void initEvents() {
		fragmentManager = getFragmentManager();
		setTabSelection(1);// 第一个tab被选中
	}

	/**
	 * 根据传入的index参数来设置选中的tab页.
	 * 
	 * @param index
	 *            每个tab页对应的下标。1表示发现，2表示活动，3表示去哪，4表示我的（未登录时为登录）。
	 */
	public void setTabSelection(int index) {
		// 每次选中之前先清除掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// An index outside 1 to 4 matches no case, so the transaction only hides every fragment
		// and no button is marked selected.
		switch (index) {
		case 1:
			// 当点击了发现tab时，设置该tab为选中状态
			mBtnRL1.setSelected(true);
			if (mFindFragment == null) {
				// 如果FindFragment为空，则创建一个并添加到界面上
				mFindFragment = new FindFragment();
				transaction.add(R.id.activity_maintab_content, mFindFragment);
			} else {
				// 如果FindFragment不为空，则直接将它显示出来
				transaction.show(mFindFragment);
			}
			// Only tab 1 installs the custom view; because initEvents selects tab 1 first, the
			// view is already in place when any other tab adjusts it.
			mActionBar.setCustomView(mCustomActionBar1, mActionBarLayoutParams);
			mCityName.setVisibility(View.VISIBLE);
			mUserHeaderLayout.setVisibility(View.INVISIBLE);
			mPriceFrameLayout.setVisibility(View.INVISIBLE);
			mFragmentName.setText("发现");
			break;
		case 2:
			mBtnRL2.setSelected(true);
			if (mActionFragment == null) {
				mActionFragment = new ActionFragment();
				transaction.add(R.id.activity_maintab_content, mActionFragment);
			} else {
				transaction.show(mActionFragment);
			}
			mCityName.setVisibility(View.INVISIBLE);
			mUserHeaderLayout.setVisibility(View.INVISIBLE);
			mPriceFrameLayout.setVisibility(View.INVISIBLE);
			mFragmentName.setText("活动");
			break;
		case 3:
			mBtnRL3.setSelected(true);
			if (mGoFragment == null) {
				mGoFragment = new GoFragment();
				transaction.add(R.id.activity_maintab_content, mGoFragment);
			} else {
				transaction.show(mGoFragment);
				// go2Show runs only when an existing fragment is shown again, not on its first
				// creation.
				mGoFragment.go2Show();
			}
			mCityName.setVisibility(View.INVISIBLE);
			mUserHeaderLayout.setVisibility(View.GONE);
			mPriceFrameLayout.setVisibility(View.VISIBLE);
			mFragmentName.setText("去哪");
			break;
		case 4:
			mBtnRL4.setSelected(true);
			// A null or empty uuid counts as logged out, so the login fragment is shown in place
			// of the user page.
			if (mApplication.mUserUuid == null
					|| "".equals(mApplication.mUserUuid)) {
				if (mLoginFragment == null) {
					mLoginFragment = new LoginFragment();
					transaction.add(R.id.activity_maintab_content,
							mLoginFragment);
				} else {
					transaction.show(mLoginFragment);
				}
				mCityName.setVisibility(View.INVISIBLE);
				mUserHeaderLayout.setVisibility(View.INVISIBLE);
				mPriceFrameLayout.setVisibility(View.GONE);
				mFragmentName.setText("登录");
				// Leaving the switch here skips the user fragment and avatar loading below.
				break;
			}
			if (mUserFragment == null) {
				mUserFragment = new UserFragment();
				transaction.add(R.id.activity_maintab_content, mUserFragment);
			} else {
				transaction.show(mUserFragment);
			}
			mCityName.setVisibility(View.INVISIBLE);
			mUserHeaderLayout.setVisibility(View.VISIBLE);
			mPriceFrameLayout.setVisibility(View.GONE);
			// The avatar URL is Const.imghost plus the image path built from the stored head
			// value. No target view is given; the bitmap is set from the listener when loading
			// completes.
			if (!ifHaveHead) {
				mDisplayImageOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build();
				ImageLoader.getInstance().loadImage(
						Const.imghost
								+ UrlUtils.getImgUrl(mApplication.mSharedPreferences
										.getHead()), null, mDisplayImageOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								mHeadImg.setImageBitmap(loadedImage);
							}
						});
				// Set as soon as the request starts, not when it finishes, so a failed load is not
				// retried until logout resets this flag.
				ifHaveHead = true;
			}
			mFragmentName.setText("我的");
			break;
		}
		// commit schedules the transaction; the hide and show steps take effect when the fragment
		// manager runs it.
		transaction.commit();
	}

	/**
	 * 清除掉上次的选中状态。
	 */
	private void clearSelection() {
		// Only the button recorded in mSelectedNum is cleared, so that field must name the tab
		// that was selected last.
		switch (mSelectedNum) {
		case 1:
			mBtnRL1.setSelected(false);
			break;
		case 2:
			mBtnRL2.setSelected(false);
			break;
		case 3:
			mBtnRL3.setSelected(false);
			break;
		case 4:
			mBtnRL4.setSelected(false);
			break;
		}
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments already created are hidden; tabs never visited have nothing to hide.
		if (mFindFragment != null) {
			transaction.hide(mFindFragment);
		}
		if (mActionFragment != null) {
			transaction.hide(mActionFragment);
		}
		if (mGoFragment != null) {
			transaction.hide(mGoFragment);
		}
		if (mUserFragment != null) {
			transaction.hide(mUserFragment);
		}
		if (mLoginFragment != null) {
			transaction.hide(mLoginFragment);
		}
	}

	/**
	 * 各种初始化
	 */
	private void init() {
		// 检测App版本是否更新
		checkUpdate();
		// 定位
		getLocation();
		// 消息推送
		Push();
	}

	private void checkUpdate() {
		// 检测更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);// 非wifi下也可以更新
		// setUpdateOnlyWifi(false) above lets this check run on mobile data as well as Wi-Fi.
		UmengUpdateAgent.update(this);
	}

	private void getLocation() {
		// 定位
		final LocationClient mLocClient = mApplication.mLocationClient;
		// The client is started before the request; the result comes back through the callback
		// stored on the application below.
		mLocClient.start();
		mLocClient.requestLocation();
		mApplication.mLocationResultInterface = mLocationResult = new BaseApplication.LocationResultInterface() {

			@Override
			public void getLocationData(Map<String, Object> data) {
				// Stopping on the first result means one fix and one notification per start of
				// this screen.
				mLocClient.stop();
				// Concatenating with an empty string turns a missing address into the text "null"
				// rather than throwing.
				NiftyNotificationView
						.build(MainTabActivity.this, data.get("addr") + "",
								Effects.slideOnTop, R.id.activity_maintab_ll,
								mApplication.NiftyCfg)
						.setIcon(R.drawable.ico_logo2).show(); // 弹出通知显示定位地址
			}
		};
	}

	private void Push() {
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reuses the options built when tab 4 first loaded the avatar, fetching the head path
		// again from shared preferences.
		if (resultCode == Refresh_Head) {
			ImageLoader.getInstance().loadImage(
					Const.imghost
							+ UrlUtils.getImgUrl(mApplication.mSharedPreferences
									.getHead()), null, mDisplayImageOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							mHeadImg.setImageBitmap(loadedImage);
						}
					});
		} else if (resultCode == LoginOut) {
			// Selecting tab 4 again re-checks mUserUuid and swaps between the login and user
			// fragments.
			// The old user's page and head go, so a new login builds them anew.
			fragmentManager.beginTransaction().remove(mUserFragment).commit();
			mUserFragment = null;
			ifHaveHead = false;
			setTabSelection(4);
		} else if (resultCode == Registor) {
			// Selecting tab 4 again rechecks the user uuid, so a completed registration can switch
			// it from login to the user page.
			setTabSelection(4);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Session tracking for analytics, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A start-up fix still awaited reaches no closed screen; another screen's callback stays.
		if (mApplication.mLocationResultInterface == mLocationResult) {
			mApplication.mLocationClient.stop();
			mApplication.mLocationResultInterface = null;
		}
	}

	/**
	 * 点击城市切换
	 */
	private class mCityChangeImp implements CityChoosePopupWindow.onCityChangedListener {
		@Override
		public void onChangeCity(String cityName) {
			mCityName.setText(cityName);
			// The city name is shown only on tab 1, which initEvents creates first, so
			// mFindFragment exists when a city is picked.
			mFindFragment.reLoadData();
		}

	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.city_name:
				// The popup and its listener are created once and reused on later taps.
				if (mCityChoosePopupWindows != null) {
					mCityChoosePopupWindows.showAsDropDown(mActionBar
							.getCustomView());
				} else {
					mCityChoosePopupWindows = new CityChoosePopupWindow(
							MainTabActivity.this);
					mCityChoosePopupWindows
							.setOnCityChangedListener(new mCityChangeImp());
					mCityChoosePopupWindows.showAsDropDown(mActionBar
							.getCustomView());
				}
				// Runs after showAsDropDown in both branches, so the animation plays on a popup
				// that is already shown.
				mCityChoosePopupWindows.animShow();
				break;
			case R.id.user_header_layout:
				Intent intent = new Intent(MainTabActivity.this,
						SettingActivity.class);
				// Settings returns one of the result codes above, which onActivityResult uses to
				// refresh the avatar or handle logout.
				startActivityForResult(intent, Refresh_Head);
				break;
			case R.id.user_price_layout:
				// The price layout is visible only on tab 3, so mGoFragment has been created by
				// the time it can be tapped.
				mGoFragment.showSeekBar();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_maintab_tabhost_rl1:
			setTabSelection(1);
			// Recorded after the call, so clearSelection inside it deselected the previous tab,
			// not this one.
			mSelectedNum = 1;
			break;
		case R.id.activity_maintab_tabhost_rl2:
			setTabSelection(2);
			mSelectedNum = 2;
			break;
		case R.id.activity_maintab_tabhost_rl3:
			setTabSelection(3);
			mSelectedNum = 3;
			break;
		case R.id.activity_maintab_tabhost_rl4:
			setTabSelection(4);
			mSelectedNum = 4;
			break;
		default:
			break;
		}
	}

}
