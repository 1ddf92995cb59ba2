/*
 * One step of a multi-page flow, bound to a view inside its StepActivity host. The constructor
 * runs initViews and initEvents, and subclasses implement validate, doNext and isChange. Loading
 * dialogs, toasts and background tasks go through the host activity. The phone number and
 * verification code are read from and written to mSteps[0], so every step shares the values held
 * by that first step.
 */
package com.dalderel.activity.register;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 注册与找回密码的一个步骤: one page of the host's ViewFlipper. The phone number and the code
 * live in the host's first step (the phone step), which overrides the three accessors.
 */
public abstract class BaseStep {

	/** 步骤完成, the host shows the next page */
	public interface OnNextActionListener {
		void next();
	}

	protected StepActivity mActivity;
	protected Context mContext;
	protected View mContentRootView;
	/**
	 * Not set by the constructor; it stays null until it is assigned from outside.
	 */
	protected OnNextActionListener mOnNextActionListener;

	public BaseStep(StepActivity activity, View contentRootView) {
		mActivity = activity;
		mContext = activity;
		mContentRootView = contentRootView;
		// These run inside the superclass constructor, before the subclass's field initializers.
		initViews();
		initEvents();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void doNext();

	public abstract boolean validate();

	public abstract boolean isChange();

	public String getPhoneNumber() {
		return mActivity.mSteps[0].getPhoneNumber();
	}

	public String getCheckNumber() {
		return mActivity.mSteps[0].getCheckNumber();
	}

	public void setCheckNumber(String checkNumber) {
		mActivity.mSteps[0].setCheckNumber(checkNumber);
	}

	public View findViewById(int id) {
		return mContentRootView.findViewById(id);
	}

	protected void putAsyncTask(AsyncTask<Void, Void, Object> asyncTask) {
		mActivity.putAsyncTask(asyncTask);
	}

	protected void showLoadingDialog(String text) {
		mActivity.showLoadingDialog(text);
	}

	protected void dismissLoadingDialog() {
		mActivity.dismissLoadingDialog();
	}

	protected void showCustomToast(String text) {
		mActivity.showCustomToast(text);
	}

	protected boolean isNull(EditText editText) {
		// Input that is only whitespace counts as empty.
		return editText.getText().toString().trim().length() <= 0;
	}

	protected boolean matchPhone(String mobiles) {
		// Accepts exactly 11 digits, or "+" followed by at least three digits, and matches()
		// requires the whole string. So "12345678901" and "+861" pass, while "+86" and digits with
		// spaces fail.
		return Pattern.compile("(\\d{11})|(\\+\\d{3,})").matcher(mobiles).matches();
	}
}
