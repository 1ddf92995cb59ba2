/*
 * Base class for the app's plain activities. onCreate caches the application object, a
 * NetWorkUtils helper and the screen size in pixels. The helpers give subclasses a styled toast, a
 * single loading dialog and one-call AsyncTask execution. The static methods finishOnHome,
 * customToast and loadingDialog hold the real logic, so BaseFragmentActivity can reuse them with
 * its own dialog field. Subclasses must call initViews and initEvents themselves after
 * setContentView.
 */
package com.dalderel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalderel.util.NetWorkUtils;
import com.mx.jalroria.R;

/**
 * 所有界面的父类: 屏幕尺寸, 网络状态, 自定义Toast, 加载对话框, 异步任务。
 */
public abstract class BaseActivity extends Activity {

	public BaseApplication mApplication;
	public NetWorkUtils mNetWorkUtils;
	public DisplayMetrics mDM;
	/** 屏幕宽高(px) */
	public int mScreenWidth;
	public int mScreenHeight;
	/**
	 * The loading dialog now on screen, or null. Only showLoadingDialog and dismissLoadingDialog
	 * write it, both through loadingDialog, so these helpers keep at most one dialog open at a
	 * time.
	 */
	private Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		mNetWorkUtils = new NetWorkUtils(this);
		mDM = getResources().getDisplayMetrics();
		mScreenWidth = mDM.widthPixels;
		mScreenHeight = mDM.heightPixels;
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A tap on the up arrow (android.R.id.home) finishes the activity and reports the item as
		// handled; any other item falls through to the framework.
		return finishOnHome(this, item) || super.onOptionsItemSelected(item);
	}

	public void showCustomToast(String text) {
		customToast(this, text);
	}

	public void showLoadingDialog(String text) {
		// The old dialog is passed in so that loadingDialog closes it before showing the new one;
		// repeated calls replace the text instead of stacking dialogs.
		mLoadingDialog = loadingDialog(this, mLoadingDialog, text);
	}

	public void dismissLoadingDialog() {
		mLoadingDialog = loadingDialog(this, mLoadingDialog, null);
	}

	public void putAsyncTask(AsyncTask<Void, Void, Object> asyncTask) {
		// The task's onPreExecute runs on the calling thread before doInBackground starts, so
		// callers must invoke this from the UI thread.
		asyncTask.execute();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 标题栏的返回箭头关闭界面 (BaseFragmentActivity 也用) */
	static boolean finishOnHome(Activity activity, MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return false;
		}
		activity.finish();
		return true;
	}

	/** 自定义样式的Toast */
	static void customToast(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		// The toast is made with the same text, and its default view is then replaced by the
		// inflated common_toast layout that holds the styled text.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/** 关掉正在显示的加载对话框 shown; text 不为null时显示并返回新的 */
	static Dialog loadingDialog(Context context, Dialog shown, String text) {
		if (shown != null && shown.isShowing()) {
			shown.dismiss();
		}
		if (text == null) {
			return null;
		}
		Dialog dialog = new Dialog(context, R.style.BaseDialog);
		dialog.setContentView(R.layout.common_loading_diloag);
		((TextView) dialog.findViewById(R.id.loadingdialog_htv_text)).setText(text);
		// Touching outside does not close the dialog; it stays until the next call here.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
