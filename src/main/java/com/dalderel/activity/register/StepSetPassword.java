/*
 * The final sign-up step. It checks the password and the repeated copy, then posts the
 * registration in the background with a loading dialog. On success it stores the returned user as
 * the logged-in user and finishes the host with a result. validate must succeed before doNext,
 * because doNext sends the password that validate saved.
 */
package com.dalderel.activity.register;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.dalderel.activity.maintabs.MainTabActivity;
import com.dalderel.entity.AppUser;
import com.dalderel.json.GetLoginJson;
import com.dalderel.util.db.MySharedPreferences;
import com.dalderel.util.http.HttpGetInputStream;
import com.mx.jalroria.R;

import java.util.List;

/** 注册最后一步: the password (3 to 16 characters, typed twice), then the account is created */
public class StepSetPassword extends RegisterStep {
	private EditText mEtPwd;
	private EditText mEtRePwd;

	/**
	 * Set only by a successful validate; doNext sends this value.
	 */
	private String mPassWord;

	public StepSetPassword(RegisterActivity activity, View contentRootView) {
		super(activity, contentRootView);
	}

	@Override
	public void initViews() {
		mEtPwd = (EditText) findViewById(R.id.reg_setpwd_et_pwd);
		mEtRePwd = (EditText) findViewById(R.id.reg_setpwd_et_repwd);
	}

	@Override
	public void initEvents() {
	}

	@Override
	public boolean validate() {
		// Reset first so a failed check never leaves an earlier password to be sent.
		mPassWord = null;
		String pwd = mEtPwd.getText().toString().trim();
		// Lengths are counted after trimming. "ab" is rejected, while "abc" through a 16-character
		// password passes. Both fields are trimmed, so "abc " and "abc" count as equal.
		if (pwd.length() < 3) {
			showCustomToast("密码不能小于3位");
			mEtPwd.requestFocus();
		} else if (pwd.length() > 16) {
			showCustomToast("密码不能大于16位");
			mEtPwd.requestFocus();
		} else if (!pwd.equals(mEtRePwd.getText().toString().trim())) {
			showCustomToast("两次输入的密码不一致");
			mEtRePwd.requestFocus();
		} else {
			mPassWord = pwd;
		}
		// True only when the else branch stored the password.
		return mPassWord != null;
	}

	@Override
	public void doNext() {
		putAsyncTask(new AsyncTask<Void, Void, Object>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在注册,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				// Any failure in the request or the parsing becomes null, which onPostExecute
				// reports as a failed registration.
				try {
					return GetLoginJson.getJsonUserList(HttpGetInputStream.getRegisterInputStream(
							getPhoneNumber(), mPassWord, mActivity.mApplication.mCityName, "", "", ""));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result != null) {
					// 注册成功即登录, as LoginActivity logs in
					AppUser mUser = ((List<AppUser>) result).get(0);
					MySharedPreferences sp = new MySharedPreferences(mActivity);
					sp.setHead(mUser.getHeadImg());
					sp.setName(mUser.getUserName());
					sp.setSex(mUser.getSex());
					sp.setSign(mUser.getSay());
					sp.setTel(mUser.getMobile());
					sp.setUUID(mUser.getUuid());
					// The application's user uuid and refresh flags are set so that other screens
					// reload for the new login.
					mActivity.mApplication.mUserUuid = mUser.getUuid();
					mActivity.mApplication.ifRefreshCollection = true;
					mActivity.mApplication.ifRefreshUserCenter = true;
					mActivity.mApplication.ifFirstLogin = true;
					mActivity.mApplication.ifRefreshActionInfo = true;
					showCustomToast(mUser.getUserName() + "欢迎回来~");
					// MainTabActivity.Registor is the result code the caller receives when the
					// host finishes.
					mActivity.setResult(MainTabActivity.Registor);
					mActivity.finish();
				} else {
					showCustomToast("注册失败,请稍后重试");
				}
			}
		});
	}

	@Override
	public boolean isChange() {
		return true;
	}
}
