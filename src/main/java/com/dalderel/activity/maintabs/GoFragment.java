/*
 * Builds a tab screen with three category buttons and a slide-in budget bar; tapping a button
 * opens GoInfoActivity with that category and the budget chosen on the bar. onCreateView inflates
 * the layout, binds the views, wires the listeners and then plays the entry animation, in that
 * order, because each step uses fields set by the step before. The seek bar listener writes mMoney
 * and onClick reads it, so the last bar position is the one sent. Entry animations are throttled
 * through lastStartAnimationTime so a new run cannot start within animDuration of the previous
 * one.
 */
package com.dalderel.activity.maintabs;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalderel.activity.GoInfoActivity;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

public class GoFragment extends Fragment implements View.OnClickListener {

	/**
	 * Slots of the int array built in show() and read by getSuperAnimationSet.
	 */
	public static final int IDX_X = 0;
	public static final int IDX_Y = 1;
	public static final int IDX_TXT_LENGTH = 2;
	public static final int IDX_DIS_Y = 3;

	private View mView;
	private ImageButton mBtns[] = new ImageButton[3];
	/**
	 * Wall-clock time in ms when show() last started the button animations; zero means they have
	 * not started yet.
	 */
	private long lastStartAnimationTime;
	/**
	 * Set by go2Show and cleared by show, so show() only animates when reached through the
	 * throttle check.
	 */
	private boolean enableShow;
	/**
	 * Duration in ms shared by every animation here, and also the minimum gap between two entry
	 * animations.
	 */
	private long animDuration = 300;

	// SeekBar
	private SeekBar mSeekBar;
	private TextView mSeekBarTv;
	private LinearLayout mSeekBarLL;
	// 传递的钱数
	private int mMoney = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_go, container, false);
		initViews();
		initEvents();
		init();
		return mView;
	}

	private void initViews() {
		this.mBtns[0] = (ImageButton) mView.findViewById(R.id.go_ib_11);
		this.mBtns[1] = (ImageButton) mView.findViewById(R.id.go_ib_22);
		this.mBtns[2] = (ImageButton) mView.findViewById(R.id.go_ib_33);

		this.mSeekBar = (SeekBar) mView.findViewById(R.id.go_sb);
		this.mSeekBarTv = (TextView) mView.findViewById(R.id.go_sb_tv);
		this.mSeekBarLL = (LinearLayout) mView.findViewById(R.id.goinfo_seekbar_ll);
	}

	private void initEvents() {
		this.mBtns[0].setOnClickListener(this);
		this.mBtns[1].setOnClickListener(this);
		this.mBtns[2].setOnClickListener(this);

		this.mSeekBar.setOnSeekBarChangeListener(new mySeekBarListener());
	}

	private void init() {
		// Zero makes the first go2Show pass, since the current time minus zero is far above
		// animDuration.
		lastStartAnimationTime = 0;
		go2Show();
	}

	@Override
	public void onClick(View v) {
		// The three cases build the same intent and differ only in the type extra; money carries
		// the current mMoney, which is 0 if the bar was never moved.
		switch (v.getId()) {
			case R.id.go_ib_11 :
				Intent intent1 = new Intent(getActivity(),GoInfoActivity.class);
				intent1.putExtra("type", GoInfoActivity.EAT);
				intent1.putExtra("money", mMoney);
				startActivity(intent1);
				break;
			case R.id.go_ib_22 :
				Intent intent2 = new Intent(getActivity(),GoInfoActivity.class);
				intent2.putExtra("type", GoInfoActivity.PLAY);
				intent2.putExtra("money", mMoney);
				startActivity(intent2);
				break;
			case R.id.go_ib_33 :
				Intent intent3 = new Intent(getActivity(),GoInfoActivity.class);
				intent3.putExtra("type", GoInfoActivity.Action);
				intent3.putExtra("money", mMoney);
				startActivity(intent3);
				break;
		}
	}
	
	/**
	 * Toggles the bar. If it is visible, it slides up by its own height and then becomes
	 * INVISIBLE; otherwise it is made visible when the animation starts and slides down from one
	 * height above into place.
	 */
	public void showSeekBar() {
		if (mSeekBarLL.getVisibility() == View.VISIBLE) {
			AnimationSet animSet = new AnimationSet(true);
			animSet.setInterpolator(new DecelerateInterpolator());
			TranslateAnimation translate = new TranslateAnimation(0, 0, 0, - mSeekBarLL.getHeight());
			animSet.addAnimation(translate);
			animSet.setDuration(animDuration);
			animSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// INVISIBLE rather than GONE keeps the layout size, so getHeight() still
					// returns the real height for the next slide-down.
					mSeekBarLL.setVisibility(View.INVISIBLE);
				}
			});
			mSeekBarLL.startAnimation(animSet);
		} else {
			AnimationSet animSet = new AnimationSet(true);
			animSet.setInterpolator(new DecelerateInterpolator());
			TranslateAnimation translate = new TranslateAnimation(0, 0, -mSeekBarLL.getHeight(), 0);
			animSet.addAnimation(translate);
			animSet.setDuration(animDuration);
			animSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					mSeekBarLL.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			mSeekBarLL.startAnimation(animSet);
		}
	}

	/**
	 * Returns false without animating when no more than animDuration has passed since the last
	 * start; e.g. a start at 1000 ms and a call at 1200 ms gives 200, which is not above 300, so
	 * nothing plays.
	 */
	public boolean go2Show() {
		if (System.currentTimeMillis() - lastStartAnimationTime > animDuration) {
			enableShow = true;
			return show();
		} else
			return false;
	}

	private boolean show() {
		if (enableShow) {
			// Cleared before animating, so a second direct call to show() does nothing until
			// go2Show sets it again.
			enableShow = false;
			lastStartAnimationTime = System.currentTimeMillis();
			for (int i = 0; i < 3; ++i) {
				// The cast requires each button to sit directly in a FrameLayout; its margins are
				// the button's resting offset.
				FrameLayout.LayoutParams layParamsOld = (FrameLayout.LayoutParams) mBtns[i].getLayoutParams();
				int[] xyFrom = new int[IDX_TXT_LENGTH + 1];
				xyFrom[IDX_X] = layParamsOld.leftMargin;
				xyFrom[IDX_Y] = layParamsOld.topMargin;
				xyFrom[IDX_TXT_LENGTH] = mBtns[i].getWidth();
				AnimationSet animSet = getSuperAnimationSet(xyFrom);
				mBtns[i].startAnimation(animSet);
			}

			return true;
		} else
			return false;
	}

	/**
	 * Combines a fade-in, a shrink from double size and a slide from twice the margins back to
	 * rest, all with one duration and a decelerating curve. Example: leftMargin 40 and topMargin
	 * 60 start the button 80 and 120 pixels away, since the four-argument TranslateAnimation takes
	 * absolute pixels.
	 */
	public AnimationSet getSuperAnimationSet(int[] xy) {
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(new DecelerateInterpolator());
		AlphaAnimation animAlpha2Opaque = new AlphaAnimation(0.0f, 1.0f);
		animSet.addAnimation(animAlpha2Opaque);
		ScaleAnimation animScaleLarge2Normal = new ScaleAnimation(2, 1, 2, 1);
		animSet.addAnimation(animScaleLarge2Normal);
		TranslateAnimation translate = new TranslateAnimation(xy[IDX_X] * 2, 0, xy[IDX_Y] * 2, 0);
		animSet.addAnimation(translate);
		animSet.setDuration(animDuration);

		return animSet;
	}

	private class mySeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Maps progress to a label and a money cap by bands: 0 means no limit, 1 to 50 gives
			// 50, 51 to 100 gives 100 and 101 to 200 gives 200; e.g. progress 75 sets 100.
			if(progress == 0) {
				mSeekBarTv.setText("不限");
				mMoney = 0;
			} else if(progress <= 50){
				mSeekBarTv.setText("50元以内");
				mMoney = 50;
			} else if(progress <= 100){
				mSeekBarTv.setText("100元以内");
				mMoney = 100;
			} else if(progress <= 200){
				mSeekBarTv.setText("200元以内");
				mMoney = 200;
			} else if(progress < 300){
				mSeekBarTv.setText("300元以内");
				mMoney = 299;
			} else {
				mSeekBarTv.setText("土豪");
				mMoney = 300;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd so the analytics library pairs the start
		// and end of each visit.
		MobclickAgent.onPageStart("去哪");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("去哪");
	}
}
