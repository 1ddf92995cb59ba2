/*
 * Base class for activities that host BaseFragment pages. It keeps the application and display
 * metrics, and reuses BaseActivity's static helpers for the up arrow, the styled toast and the
 * loading dialog, with its own dialog field. Fragments reach these helpers by casting their
 * activity to this type.
 */
package com.dalderel;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;

/**
 * 带 Fragment 的界面的父类; 它的 BaseFragment 通过它显示Toast和加载对话框。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public BaseApplication mApplication;
	public DisplayMetrics mDM;
	/**
	 * Same rule as in BaseActivity: either null or the one dialog currently shown.
	 */
	private Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		mDM = getResources().getDisplayMetrics();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	/** 标题栏的返回箭头关闭界面 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return BaseActivity.finishOnHome(this, item) || super.onOptionsItemSelected(item);
	}

	public void showCustomToast(String text) {
		BaseActivity.customToast(this, text);
	}

	public void showLoadingDialog(String text) {
		mLoadingDialog = BaseActivity.loadingDialog(this, mLoadingDialog, text);
	}

	public void dismissLoadingDialog() {
		mLoadingDialog = BaseActivity.loadingDialog(this, mLoadingDialog, null);
	}

	public void putAsyncTask(AsyncTask<Void, Void, Object> asyncTask) {
		// Runs the task at once; tasks from the fragments' putAsyncTask arrive here.
		asyncTask.execute();
	}
}
