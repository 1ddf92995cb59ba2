/*
 * Runs a multi-page form as a sequence of steps in one ViewFlipper. A subclass passes its ids and
 * page layouts to initSteps. initSteps shows page 0, and each step is then built lazily through
 * createStep. The next button asks the current step to validate. It then either lets the step do
 * its own work, which ends in a call to next(), or simply moves one page on. The previous button
 * goes back one page, or closes the screen from the first page. Analytics page tracking uses the
 * title.
 */
package com.dalderel.activity.register;

import android.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.dalderel.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册与找回密码共用的宿主: the step pages in a ViewFlipper with previous and next buttons. A step
 * is built when its page is first shown, and again after the step before it has done its work
 * (the code step after the phone step has sent a new code).
 */
public abstract class StepActivity extends BaseActivity implements BaseStep.OnNextActionListener,
		View.OnClickListener {

	private String mTitle;
	private int mFlipperId, mPreviousId, mNextId;
	private int[] mPages;
	private ViewFlipper mVfFlipper;
	private Button mBtnPrevious;
	private Button mBtnNext;

	/**
	 * One slot per page; a null slot means the step must be inflated and built the next time that
	 * page is shown.
	 */
	BaseStep[] mSteps;
	/**
	 * Index of the page on screen; it moves by at most one per click, starting from 0.
	 */
	private int mIndex;

	/** 建立第 index 页的步骤 */
	protected abstract BaseStep createStep(int index, View page);

	/** Called from onCreate after setContentView */
	protected void initSteps(String title, int flipperId, int previousId, int nextId, int... pages) {
		mTitle = title;
		mFlipperId = flipperId;
		mPreviousId = previousId;
		mNextId = nextId;
		mPages = pages;
		// All slots start null, so only page 0 is built here, by showStep(0).
		mSteps = new BaseStep[pages.length];
		initViews();
		initEvents();
		showStep(0);
	}

	@Override
	protected void initViews() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(mTitle);
		mVfFlipper = (ViewFlipper) findViewById(mFlipperId);
		mBtnPrevious = (Button) findViewById(mPreviousId);
		mBtnNext = (Button) findViewById(mNextId);
	}

	@Override
	protected void initEvents() {
		mBtnPrevious.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
	}

	private void showStep(int index) {
		// Pages are reached one at a time from 0, so when a step is built its index is at most the
		// flipper's child count and addView(page, index) stays in range.
		if (mSteps[index] == null) {
			View page = getLayoutInflater().inflate(mPages[index], mVfFlipper, false);
			// A rebuild after next() replaces the page already at this index, so the flipper keeps
			// one child per page.
			if (index < mVfFlipper.getChildCount()) {
				mVfFlipper.removeViewAt(index);
			}
			mVfFlipper.addView(page, index);
			mSteps[index] = createStep(index, page);
			// The step reports completion of its own work (doNext) back through next().
			mSteps[index].mOnNextActionListener = this;
		}
		mIndex = index;
		mVfFlipper.setDisplayedChild(index);
		mBtnPrevious.setText(index == 0 ? "返    回" : "上一步");
		mBtnNext.setText(index == mPages.length - 1 ? "完    成" : "下一步");
	}

	@Override
	public void next() {
		// Clearing the slot forces the following step to be built anew from a fresh page. For
		// example, the code page is rebuilt each time the phone step finishes, so it shows the
		// current number.
		mSteps[mIndex + 1] = null;
		showStep(mIndex + 1);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnPrevious) {
			if (mIndex > 0) {
				showStep(mIndex - 1);
			} else {
				finish();
			}
		} else if (mSteps[mIndex].validate()) {
			if (mSteps[mIndex].isChange()) {
				mSteps[mIndex].doNext();
			} else {
				showStep(mIndex + 1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is keyed by the flow's title and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(mTitle);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mTitle);
		MobclickAgent.onPause(this);
	}
}
