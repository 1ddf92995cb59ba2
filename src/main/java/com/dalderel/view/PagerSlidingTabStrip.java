/*
 * A scrolling tab bar for a ViewPager. setViewPager builds one TextView tab per page from the
 * adapter's titles and listens to the pager. Scroll events move a drawn indicator between tabs,
 * and a selection scrolls the bar and recolours the selected tab. onDraw paints an underline, the
 * indicator and dividers over the tab row. Setters that change the tab views call updateTabStyles,
 * while the others only redraw.
 */
package com.dalderel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏: 标题取自 getPageTitle, 点标签切换页面, 指示条随页面滑动,
 * 选中的标签用 selectedTextColor。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	/**
	 * mCurrentPosition and mCurrentPositionOffset follow the scroll for the indicator;
	 * mSelectedPosition follows the chosen page for text colour.
	 */
	private int mCurrentPosition, mSelectedPosition;
	private float mCurrentPositionOffset;
	private Paint mPaint = new Paint();

	private boolean mShouldExpand;
	private int mIndicatorColor = 0xFF666666, mUnderlineColor = 0x1A000000, mDividerColor = 0x1A000000;
	private int mTextColor = 0xFF666666, mSelectedTextColor = 0xFF666666;
	/**
	 * Field initialisers run after the superclass constructor, so getResources() is already
	 * available for these dp and sp conversions.
	 */
	private int mIndicatorHeight = dp(8), mUnderlineHeight = dp(2), mDividerPadding = dp(12), mTabPadding = dp(24);
	private int mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
			getResources().getDisplayMetrics());

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets expanded tabs stretch across the full width when they would
		// otherwise be narrower.
		setFillViewport(true);
		// Turned on so that onDraw runs and paints the underline, the indicator and the dividers.
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/** 页面的数量与标题在这时读出, 所以 pager 要先有 adapter */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		mSelectedPosition = mCurrentPosition = pager.getCurrentItem();
		// setOnPageChangeListener replaces any listener already on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mCurrentPosition = position;
				mCurrentPositionOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				mSelectedPosition = position;
				// Scrolls the bar so the selected tab's left edge comes into view.
				smoothScrollTo(mTabsContainer.getChildAt(position).getLeft(), 0);
				updateTabStyles();
			}
		});
		// Old tabs are removed so that calling setViewPager again does not duplicate them.
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The count is read once, so pages added later need another call to setViewPager.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			// A final copy of i for the click listener; each tab selects its own page.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab);
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// When expanding, each tab gets width 0 and weight 1, so the width is shared equally;
			// otherwise each tab wraps its title.
			tab.setLayoutParams(mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			// mTextSize is already in pixels, so the PX unit avoids scaling it a second time.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabsContainer.getChildCount();
		// With no tabs there is nothing to position the indicator against.
		if (count == 0) {
			return;
		}
		int height = getHeight();
		mPaint.setColor(mUnderlineColor);
		// The underline spans the whole tab row, which can be wider than the visible area.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
		// 指示条按滑动的比例从当前标签移向下一个
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft(), right = current.getRight();
		// The indicator moves part of the way towards the next tab. For example, an offset of 0.25
		// from a tab at 0 to 100 towards one at 100 to 260 draws it from 25 to 140. The last tab
		// has no next tab.
		if (mCurrentPositionOffset > 0 && mCurrentPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left += (next.getLeft() - left) * mCurrentPositionOffset;
			right += (next.getRight() - right) * mCurrentPositionOffset;
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
		mPaint.setColor(mDividerColor);
		// count - 1 dividers, one at the right edge of each tab except the last, inset vertically
		// by mDividerPadding.
		for (int i = 0; i < count - 1; i++) {
			int x = mTabsContainer.getChildAt(i).getRight();
			canvas.drawLine(x, mDividerPadding, x, height - mDividerPadding, mPaint);
		}
	}

	/**
	 * Changes tab layout params, so the tabs are restyled as well as redrawn.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		mUnderlineHeight = px;
		invalidate();
	}

	public void setIndicatorHeight(int px) {
		mIndicatorHeight = px;
		invalidate();
	}

	/**
	 * The value is in pixels; it is applied to every tab.
	 */
	public void setTextSize(int px) {
		mTextSize = px;
		updateTabStyles();
	}

	public void setIndicatorColor(int color) {
		mIndicatorColor = color;
		invalidate();
	}

	public void setSelectedTextColor(int color) {
		mSelectedTextColor = color;
		updateTabStyles();
	}
}
