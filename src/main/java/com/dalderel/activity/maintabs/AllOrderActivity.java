/*
 * An orders screen with two swipeable tabs, unpaid and paid, each backed by a fragment. onCreate
 * builds the ViewPager and tab strip, then sets up the action bar with an up arrow and title.
 * MyPagerAdapter creates each tab's fragment on first request and caches it in the activity's
 * fields, so later calls for that position return the same instance. Resume and pause are reported
 * to Umeng analytics.
 */
package com.dalderel.activity.maintabs;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.dalderel.BaseFragmentActivity;
import com.dalderel.view.PagerSlidingTabStrip;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

public class AllOrderActivity extends BaseFragmentActivity {
	
	private ActionBar mActionBar;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;
	private Fragment mUnPayedFragment, mPayedFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allorder);
		initViews();
		initActionBar();
		initEvents();
	}
	
	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		//显示HomeButton
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("我的订单");
	}
	@Override
	protected void initViews() {
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_allorder_tabs);
		mViewPager = (ViewPager) findViewById(R.id.activity_allorder_viewpager);
		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		// Styling runs after the strip is bound to the pager.
		setTabsValue();
	}

	@Override
	protected void initEvents() {

	}
	
	/**
	 * Sizes are converted from dp or sp to pixels with the display metrics. At a density of 3, the
	 * 4 dp indicator becomes 12 px and the 18 sp text becomes 54 px.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		mPagerSlidingTabStrip.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		mPagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);

		// 设置Tab底部线的高度
		mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mDM));

		// 设置Tab Indicator的高度
		mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mDM));

		// 设置Tab标题文字的大小
		mPagerSlidingTabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, mDM));

		// 设置Tab Indicator的颜色
		mPagerSlidingTabStrip.setIndicatorColor(Color.parseColor("#07D3CD"));

		// 设置选中Tab文字的颜色
		mPagerSlidingTabStrip.setSelectedTextColor(Color.parseColor("#07D3CD"));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The array's length sets the tab count, and its order must match the cases in getItem:
		 * index 0 is unpaid and index 1 is paid.
		 */
		private final String[] titles = { "待付款", "已付款" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// The field cache means a second adapter, or a second call for the same position,
				// gets the existing fragment instead of a new one.
				if (mUnPayedFragment == null) {
					mUnPayedFragment = new UnPayedFragment(mApplication, AllOrderActivity.this, AllOrderActivity.this);
				}
				fragment = mUnPayedFragment;
				break;
			case 1:
				if (mPayedFragment == null) {
					mPayedFragment = new PayedFragment(mApplication, AllOrderActivity.this, AllOrderActivity.this);
				}
				fragment = mPayedFragment;
				break;
			default:
				break;
			}
			return fragment;
		}
	}
}
