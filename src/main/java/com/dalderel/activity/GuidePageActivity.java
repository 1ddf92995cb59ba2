/*
 * First-run guide. A ViewPager shows the views from PageUtil.getPageList, and a row of dot images,
 * one per page, marks the current page by swapping dot_white and dot_gray on each page change. The
 * pager adapter reuses the same view objects, adding them to the container and removing them as
 * pages come and go.
 */
package com.dalderel.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalderel.BaseActivity;
import com.dalderel.util.PageUtil;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 引导页: pages through PageUtil's guide pages, with a dot for each page. The last page's button
 * opens the main tabs.
 */
public class GuidePageActivity extends BaseActivity {

	private ViewPager mViewPager;
	private LinearLayout mDotView;
	private List<View> mPageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.activity_guide_vp);
		mDotView = (LinearLayout) findViewById(R.id.activity_guide_dotView);
		mPageList = new PageUtil(this).getPageList();
		// One dot per page, added in page order, so dot i stands for page i.
		for (int i = 0; i < mPageList.size(); i++) {
			ImageView dot = new ImageView(this);
			// These padding values are in pixels, not dp.
			dot.setPadding(8, 0, 8, 0);
			mDotView.addView(dot);
		}
		// Page 0 shows first and fires no page-change event, so its dot is made white here.
		showDot(0);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own view, since instantiateItem returns the view
				// itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A view can have only one parent; removing it in destroyItem before it is added
				// again avoids the "already has a parent" error.
				container.addView(mPageList.get(position));
				return mPageList.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void initEvents() {
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	// 当前页的点为白色
	private void showDot(int position) {
		// Every dot is reset, so the previously white dot turns gray again.
		for (int i = 0; i < mDotView.getChildCount(); i++) {
			((ImageView) mDotView.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_white
					: R.drawable.dot_gray);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("引导页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("引导页");
		MobclickAgent.onPause(this);
	}
}
