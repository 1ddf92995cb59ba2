/*
 * Base class for fragments hosted in a BaseFragmentActivity. onAttach fills in the application,
 * activity, context and network helper. onCreateView then runs initViews, initEvents and init in
 * that order and returns mView. The toast, loading-dialog and task helpers forward to the host
 * activity, so they work only while the fragment is attached to a BaseFragmentActivity.
 */
package com.dalderel;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalderel.util.NetWorkUtils;

/**
 * BaseFragmentActivity 里的 Fragment 的父类。子类先给 mView 赋值再调用 super.onCreateView。
 */
public abstract class BaseFragment extends Fragment {

	protected BaseApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;
	protected NetWorkUtils mNetWorkUtils;
	/**
	 * Root view returned by onCreateView; findViewById below searches inside it, so it must be set
	 * before initViews looks up any child.
	 */
	protected View mView;

	/** 系统重建时用的构造函数, 其余字段在 onAttach 中补上 */
	public BaseFragment() {
	}

	/**
	 * Values set here are overwritten in onAttach with the attached activity's own.
	 */
	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		mApplication = application;
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mApplication = (BaseApplication) activity.getApplication();
		mActivity = activity;
		mContext = activity;
		mNetWorkUtils = new NetWorkUtils(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not used here; the subclass has to build mView itself.
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	/**
	 * The cast throws ClassCastException if the host is another kind of activity; the same holds
	 * for the three helpers below.
	 */
	public void showCustomToast(String text) {
		((BaseFragmentActivity) mActivity).showCustomToast(text);
	}

	public void showLoadingDialog(String text) {
		((BaseFragmentActivity) mActivity).showLoadingDialog(text);
	}

	public void dismissLoadingDialog() {
		((BaseFragmentActivity) mActivity).dismissLoadingDialog();
	}

	public void putAsyncTask(AsyncTask<Void, Void, Object> asyncTask) {
		((BaseFragmentActivity) mActivity).putAsyncTask(asyncTask);
	}
}
