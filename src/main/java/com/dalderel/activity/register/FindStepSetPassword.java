/*
 * Final step of password recovery. validate checks the new password against its repetition. doNext
 * then sends the password, with the number from getPhoneNumber, to the server on a background
 * task. The returned status is turned into a toast, and the activity closes on success.
 */
package com.dalderel.activity.register;

import java.io.InputStream;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dalderel.json.GetStatusJson;
import com.dalderel.util.http.HttpGetInputStream;
import com.mx.jalroria.R;

public class FindStepSetPassword extends FindPassStep implements TextWatcher {
	private EditText mEtPwd;
	private EditText mEtRePwd;

	private String mPassWord;

	/**
	 * Nothing in this class ever clears it, so isChange always returns true here.
	 */
	private boolean mIsChange = true;

	public FindStepSetPassword(FindPasswordActvity activity, View contentRootView) {
		super(activity, contentRootView);
	}

	@Override
	public void initViews() {
		mEtPwd = (EditText)findViewById(R.id.setpass_setpwd_et_pwd);
		mEtRePwd = (EditText)findViewById(R.id.setpass_setpwd_et_repwd);
	}

	@Override
	public void initEvents() {
		mEtPwd.addTextChangedListener(this);
		mEtRePwd.addTextChangedListener(this);
	}
	
	@Override
	public boolean validate() {
		boolean result = false;

		if (isNull(mEtPwd)) {
			showCustomToast("请输入密码");
			mEtPwd.requestFocus();
		} else {
			String pwd = mEtPwd.getText().toString().trim();
			// Length is measured after trim, so " abc12 " counts as 5 characters and is rejected.
			if (pwd.length() < 6) {
				showCustomToast("密码不能小于6位");
				mEtPwd.requestFocus();
			} else {
				if (isNull(mEtRePwd)) {
					showCustomToast("请重复输入一次密码");
					mEtRePwd.requestFocus();
				} else {
					String rePwd = mEtRePwd.getText().toString().trim();
					// Both values are trimmed before comparing, so surrounding spaces never cause
					// a mismatch; the matching value is kept for doNext.
					if (pwd.equals(rePwd)) {
						mPassWord = rePwd;
						result = true;
					} else {
						showCustomToast("两次输入的密码不一致");
						mEtRePwd.requestFocus();
					}
				}
			}
		}
		return result;
	}

	@Override
	public void doNext() {
		putAsyncTask(new AsyncTask<Void, Void, Object>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在修改密码,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				String dataJson = null;
				try {
					// mPassWord is only set by a successful validate, which therefore has to come
					// before doNext.
					InputStream is = HttpGetInputStream.updatePassword(getPhoneNumber(), mPassWord);
					dataJson = GetStatusJson.getStatusJson(is);
				} catch (Exception e) {
					e.printStackTrace();
					dataJson = null;
				}
				return dataJson;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result != null) {
					// Status "0" finishes the activity, "2" and null report failure, and "3" says
					// the number is not registered; any other string shows nothing.
					if(result.toString().equals("0")){
						showCustomToast("修改密码成功~");
						mActivity.finish();
					}else if(result.toString().equals("2")){
						showCustomToast("修改密码失败~");
					}else if(result.toString().equals("3")){
						showCustomToast("您还没有注册过哦~");
					}
				}else{
					showCustomToast("修改密码失败~");
				}
			}
		});
	}

	@Override
	public boolean isChange() {
		return mIsChange;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		mIsChange = true;
	}
}
