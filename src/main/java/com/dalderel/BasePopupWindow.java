/*
 * Base class for popup windows. The constructor makes the window focusable with a transparent
 * background, then runs initViews, initEvents and init, so subclasses set up everything during
 * construction.
 */
package com.dalderel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口的父类: 构造时依次调用 initViews, initEvents, init; 点外面或返回键关闭。
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected Context mContext;

	public BasePopupWindow(Context context, View contentView, int width, int height) {
		// The last argument makes the window focusable, so it receives the back key.
		super(contentView, width, height, true);
		mContext = context;
		// A non-null background is what lets a touch outside or the back key dismiss the window.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// These run before the subclass constructor body, so fields the subclass assigns there are
		// not set yet.
		initViews();
		initEvents();
		init();
	}

	public BasePopupWindow(View contentView, int width, int height) {
		this(contentView.getContext(), contentView, width, height);
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	/** 显示在 anchor 所在窗口的底部中间 */
	public void showViewBottomCenter(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
