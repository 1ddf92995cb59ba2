/*
 * Signs a user in by phone number and password and hands the outcome to its host activity. A tap
 * on the login button validates the account and then the password, and each check stores the
 * trimmed value in a field only when it passes; the async task then reads those fields. The
 * background work fetches and parses a user list. On success the first user is saved to shared
 * preferences, app-wide flags are raised and the host switches to tab 4. The host must be a
 * BaseActivity, and also a MainTabActivity for the success path, because every call goes through
 * those casts.
 */
package com.dalderel.activity.maintabs;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.activity.register.FindPasswordActvity;
import com.dalderel.activity.register.RegisterActivity;
import com.dalderel.entity.AppUser;
import com.dalderel.json.GetLoginJson;
import com.dalderel.util.TextUtil;
import com.dalderel.util.db.MySharedPreferences;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**************************************************************** 
 * <p>登录界面</p>  
 **************************************************************** 
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	
	private View mView;
	//登陆按钮
	private Button mLoginBtn;
	//注册
	private HandyTextView mRegister;
	//账号，手机号
	private EditText mEtAccount;
	//密码
	private EditText mEtPassword;
	//忘记密码
	private HandyTextView mForget;
	
	//登陆所需的信息
	private String mAccount;
	/**
	 * Filled only by the validators, and read on the background thread by the login request.
	 */
	private String mPassword;
	
	//sharedpreference
	private MySharedPreferences mSharedPreferences;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_login, container, false);
		initViews();
		initEvents();
		init();
		return mView;
	}

	protected void initViews() {
		mLoginBtn = (Button) mView.findViewById(R.id.fragment_login_login);
		mRegister = (HandyTextView) mView.findViewById(R.id.fragment_login_registor);
		mEtAccount = (EditText) mView.findViewById(R.id.fragment_login_tel);
		mEtPassword = (EditText) mView.findViewById(R.id.fragment_login_pwd);
		mForget = (HandyTextView) mView.findViewById(R.id.fragment_login_forgetpassword);
        TextUtil.addUnderlineText(getActivity(), mForget, 0, mForget.getText().length());
        TextUtil.addUnderlineText(getActivity(), mRegister, 0, mRegister.getText().length());
	}

	protected void initEvents() {
		mLoginBtn.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForget.setOnClickListener(this);
	}

	protected void init() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_login_login:
				login();
				break;
			case R.id.fragment_login_forgetpassword:
				((BaseActivity)getActivity()).startActivity(FindPasswordActvity.class);
				break;
			case R.id.fragment_login_registor:
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				// Started from the host activity, so the result for request code 2 goes to the
				// activity's onActivityResult, not to this fragment's.
				getActivity().startActivityForResult(intent, 2);
				break;
		}
	}

	/**
	 * Stops at the first failing check, so only one error toast shows; the request starts only
	 * when both fields have been set.
	 */
	private void login() {
		if (!validateAccount()) {
			return;
		}

		if (!validatePwd()) {
			return;
		}

		((BaseActivity) getActivity()).putAsyncTask(new AsyncTask<Void, Void, Object>() {

			// The task is handed to the host's putAsyncTask; the loading dialog opened here is
			// dismissed in both branches of onPostExecute.
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				((BaseActivity) getActivity()).showLoadingDialog("正在登录,请稍后...");
			}

			@Override
			protected List<AppUser> doInBackground(Void... params) {
				try {
					InputStream is = HttpGetInputStream.getLoginInputStream(mAccount, mPassword);
					List<AppUser> users = GetLoginJson.getJsonUserList(is);
					return users;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Only the first user in the list is stored, and its uuid is written both to
				// preferences and to the application singleton.
				if(result != null) {
					mSharedPreferences = new MySharedPreferences(getActivity());
					AppUser mUser = ((List<AppUser>)result).get(0);
					mSharedPreferences.setHead(mUser.getHeadImg());
					mSharedPreferences.setName(mUser.getUserName());
					mSharedPreferences.setSex(mUser.getSex());
					mSharedPreferences.setSign(mUser.getSay());
					mSharedPreferences.setTel(mUser.getMobile());
					mSharedPreferences.setUUID(mUser.getUuid());
					
					BaseApplication.getInstance().mUserUuid = mUser.getUuid();
					BaseApplication.getInstance().ifRefreshCollection = true;
					BaseApplication.getInstance().ifRefreshUserCenter = true;
					BaseApplication.getInstance().ifFirstLogin = true;
					BaseApplication.getInstance().ifRefreshActionInfo = true;
					
					((BaseActivity) getActivity()).dismissLoadingDialog();
					((BaseActivity) getActivity()).showCustomToast(mUser.getUserName() + "欢迎回来~");
					
					((MainTabActivity)getActivity()).setTabSelection(4);
				} else {
					((BaseActivity) getActivity()).showCustomToast("账号或密码错误,请检查是否输入正确");
					((BaseActivity) getActivity()).dismissLoadingDialog();
				}
				
			}

		});
	}
	
	private boolean validateAccount() {
		// Cleared first so that a failed check never leaves an earlier account for login() to
		// send.
		mAccount = null;
		if (isNull(mEtAccount)) {
			((BaseActivity) getActivity()).showCustomToast("请输入您的手机号");
			mEtAccount.requestFocus();
			return false;
		}
		
		String account = mEtAccount.getText().toString().trim();
		// 验证手机号
		if(matchPhone(account)) {
			if (account.length() < 1) {
				((BaseActivity) getActivity()).showCustomToast("手机号格式不正确");
				mEtAccount.requestFocus();
				return false;
			}
			
			// 电话号码
			String regex = "(\\d{3,})|(\\+\\d{3,})";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(account);
			if (!matcher.matches()) {
				((BaseActivity) getActivity()).showCustomToast("手机号格式不正确");
				mEtAccount.requestFocus();
				return false;
			}
			
			mAccount = account;
		} else {
			((BaseActivity) getActivity()).showCustomToast("手机号格式不正确");
			mEtAccount.requestFocus();
			return false;
		}
		
		return true;
	}
	
	private boolean validatePwd() {
		// Same reset as in validateAccount. The trimmed length must be 3 to 16 inclusive, so "ab"
		// fails, "abc" passes and a 17-character password fails.
		mPassword = null;
		String pwd = mEtPassword.getText().toString().trim();
		if (pwd.length() < 3) {
			((BaseActivity) getActivity()).showCustomToast("密码不能小于3位");
			mEtPassword.requestFocus();
			return false;
		}

		if (pwd.length() > 16) {
			((BaseActivity) getActivity()).showCustomToast("密码不能大于16位");
			mEtPassword.requestFocus();
			return false;
		}
		
		mPassword = pwd;
		
		return true;
	}

	private boolean isNull(EditText editText) {
		// Trimming makes a field that holds only whitespace count as empty.
		String str = editText.getText().toString().trim();
		if (str == null || str.length() <= 0) {
			return true;
		}
		return false;
	}
	
	private boolean matchPhone(String str) {
		// 电话号码
		String regex = "(\\d{11})|(\\+\\d{3,})";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd so the analytics library pairs each visit.
		MobclickAgent.onPageStart("登录Fragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录Fragment");
	}
}
