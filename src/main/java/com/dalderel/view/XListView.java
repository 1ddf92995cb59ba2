/*
 * A ListView with a pull-down refresh header and a pull-up (or tap) load-more footer. The header's
 * content height follows the finger, and the footer's bottom padding grows as the user pulls up.
 * Releasing past a threshold calls the listener's onRefresh or onLoadMore. The flags
 * mPullRefreshing and mPullLoading block new pulls of that kind until the caller calls stopRefresh
 * or stopLoadMore. The constructor hides the footer until setPullLoadEnable(true) is called.
 */
package com.dalderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.jalroria.R;

/**
 * 下拉刷新, 上拉(或点底部)加载更多的 ListView。头部 xlistview_header 的高度随手指变化,
 * 超过它内容的高度松开就刷新; 底部 xlistview_footer 上拉超过 PULL_LOAD_MORE_DELTA 松开就加载。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger movement is divided by this before it changes the header or footer; a 90 px drag
	 * becomes a 50 px change.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 手指移动与头部/底部变化之比
	/**
	 * The footer padding must pass this to be ready; at OFFSET_RADIO 1.8 that means more than 90
	 * px of upward drag.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50;// px
	/**
	 * The header uses all three states; the footer shows READY text or NORMAL text, and in LOADING
	 * it hides the hint and shows its spinner.
	 */
	private final static int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

	private IXListViewListener mListViewListener;
	private View mHeaderView, mHeaderContent, mHeaderArrow, mHeaderProgressBar;
	private TextView mHeaderHint, mHeaderTime;
	private int mHeaderContentHeight;
	private View mFooterView, mFooterContent, mFooterProgressBar;
	private TextView mFooterHint;
	/**
	 * -1 means no ACTION_DOWN has been seen, so the next MOVE counts as a delta of 0 instead of a
	 * jump.
	 */
	private float mLastY = -1;
	/**
	 * mPullRefreshing stays true from the start of a refresh until stopRefresh, and blocks new
	 * pulls and releases of the header.
	 */
	private boolean mEnablePullRefresh = true, mPullRefreshing;
	private boolean mEnablePullLoad, mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// Reads the layout's own height before setHeaderHeight(0) overwrites it; if read
		// afterwards it would be 0. It is both the release threshold and the height shown while
		// refreshing.
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		// Added as not selectable, but the header still takes list position 0 and counts in
		// getCount.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(mFooterView, null, false);
		// A tap on the footer takes the same guarded path as a released pull-up.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setPullLoadEnable(false);
	}

	/** showTime: 头部是否显示上次刷新的时间 */
	public void setPullRefreshEnable(boolean enable, boolean showTime) {
		mEnablePullRefresh = enable;
		((View) mHeaderTime.getParent()).setVisibility(showTime ? VISIBLE : GONE);
	}

	/**
	 * Also clears mPullLoading, so a later stopLoadMore for a load that was running does nothing.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		setFooterState(STATE_NORMAL);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/** 显示正在刷新的头部并开始刷新 */
	public void autoShowRefreshHead() {
		// Does not check mEnablePullRefresh or mPullRefreshing; the touch path checks these before
		// it calls here.
		setHeaderHeight(mHeaderContentHeight);
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	/** 先回到列表顶部, 再显示正在刷新的头部并开始刷新 */
	public void autoShowRefreshHeadAtTop() {
		setSelection(0);
		autoShowRefreshHead();
	}

	public void stopRefresh() {
		// The guard makes repeated calls, or calls with no refresh running, no-ops. The header
		// collapses at once.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
			setHeaderState(STATE_NORMAL);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * Reached from a footer tap and from a released pull-up; the guard stops a second onLoadMore
	 * while one is running.
	 */
	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			setFooterState(STATE_LOADING);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0: a height of 10 with a delta of -30 gives 0, not -20.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
		mHeaderHint.setText(state == STATE_NORMAL ? R.string.xlistview_header_hint_normal
				: state == STATE_READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_loading);
	}

	private void setFooterState(int state) {
		mFooterProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
		mFooterHint.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
		mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The header height and footer padding, read fresh on each event, are the only record of
		// how far the current gesture has pulled.
		int headerHeight = mHeaderContent.getLayoutParams().height;
		int footerPull = mFooterView.getPaddingBottom();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a 36 px downward move gives a delta of 20; an upward move gives a negative
			// delta.
			float deltaY = mLastY == -1 ? 0 : (ev.getRawY() - mLastY) / OFFSET_RADIO;
			mLastY = ev.getRawY();
			// The header branch wins when both could apply. headerHeight > 0 lets an upward move
			// shrink a header that is already open.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// 下拉: 头部变高, 超过内容高度时松开刷新
				setHeaderHeight(headerHeight + (int) deltaY);
				// Uses the unclamped float sum. With a content height of 60, a height of 50 and a
				// delta of 15, the sum is 65, so the state is READY.
				setHeaderState(headerHeight + deltaY > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list scrolled to the header while it grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				// 上拉: 底部下方留出空白, 够远时松开加载
				footerPull = Math.max(footerPull - (int) deltaY, 0);
				// Upward moves have a negative delta, so subtracting it adds padding. A padding of
				// 40 and a delta of -15 give 55, which is above 50, so the state is READY.
				mFooterView.setPadding(0, 0, 0, footerPull);
				setFooterState(footerPull > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is handled as a release.
		case MotionEvent.ACTION_CANCEL:// 松开
			mLastY = -1;
			// Past the content height the refresh starts at full height; below it the header
			// collapses.
			if (mEnablePullRefresh && !mPullRefreshing && headerHeight > 0) {
				if (headerHeight > mHeaderContentHeight) {
					autoShowRefreshHead();
				} else {
					setHeaderHeight(0);
				}
			}
			// Not checked against mEnablePullLoad, because padding grows only when loading is
			// enabled, and startLoadMore checks again.
			if (footerPull > 0) {
				mFooterView.setPadding(0, 0, 0, 0);
				if (footerPull > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
			}
			break;
		}
		// ListView still gets every event, so normal scrolling and clicks continue during a pull.
		return super.onTouchEvent(ev);
	}
}
