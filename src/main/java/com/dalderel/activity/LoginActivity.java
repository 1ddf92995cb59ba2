/*
 * Login screen that checks a phone number and password locally and sends them to the server on a
 * background task. On success it stores the returned profile in shared preferences and sets
 * application-wide refresh flags before closing. Other buttons lead to registration and password
 * recovery. onResume closes the screen whenever the application's first-login flag is already set.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalderel.BaseActivity;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ActionBar mActionBar;
	private EditText mEtAccount;
	private EditText mEtPassword;
	private Button mLoginBtn;
	private Button mRegisterBtn;
	private HandyTextView mForget;

	private MySharedPreferences mSharedPreferences;

	private String mAccount;
	private String mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initActionBar();
		initEvents();
		init();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false); // logo左上角的是否隐藏
		mActionBar.setDisplayShowTitleEnabled(true); // 是否显示标题
		mActionBar.setDisplayHomeAsUpEnabled(true); // 是否带返回箭头

		mActionBar.setTitle("登录");
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);

		// A successful login below sets this flag; if it is already true when the screen resumes,
		// the screen closes instead of asking again.
		if (mApplication.ifFirstLogin) {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initViews() {
		mLoginBtn = (Button) findViewById(R.id.activity_login_btn_login);
		mRegisterBtn = (Button) findViewById(R.id.activity_login_btn_register);
		mEtAccount = (EditText) findViewById(R.id.activity_login_et_account);
		mEtPassword = (EditText) findViewById(R.id.activity_login_et_pwd);
		mForget = (HandyTextView) findViewById(R.id.activity_login_htv_forgetpassword);
		// Underlines the whole forgot-password label, from index 0 to its full length.
		TextUtil.addUnderlineText(this, mForget, 0, mForget.getText().length());
	}

	@Override
	protected void initEvents() {
		mLoginBtn.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
		mForget.setOnClickListener(this);
	}

	private void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_login_htv_forgetpassword: // 忘记密码
			startActivity(FindPasswordActvity.class);
			break;
		case R.id.activity_login_btn_register: // 注册
			startActivity(RegisterActivity.class);
			break;
		case R.id.activity_login_btn_login: // 登录
			login();
			break;
		default:
			break;
		}
	}

	private void login() {
		// The account is checked first; if it fails, the password is not checked and no request is
		// sent. Each check stores the accepted value in mAccount or mPassword for the background
		// task.
		if (!validateAccount() || !validatePwd()) {
			return;
		}
		putAsyncTask(new AsyncTask<Void, Void, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在登录,请稍后...");
			}

			@Override
			protected List<AppUser> doInBackground(Void... params) {
				List<AppUser> user;
				try {
					// Any exception from the request or from parsing yields null, which
					// onPostExecute reports as a wrong account or password.
					user = GetLoginJson.getJsonUserList(HttpGetInputStream
							.getLoginInputStream(mAccount, mPassword));
				} catch (Exception e) {
					e.printStackTrace();
					user = null;
				}
				return user;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (result != null) {
					mSharedPreferences = new MySharedPreferences(LoginActivity.this);
					// Only the first user in the returned list is used.
					AppUser mUser = ((List<AppUser>) result).get(0);
					mSharedPreferences.setHead(mUser.getHeadImg());
					mSharedPreferences.setName(mUser.getUserName());
					mSharedPreferences.setSex(mUser.getSex());
					mSharedPreferences.setSign(mUser.getSay());
					mSharedPreferences.setTel(mUser.getMobile());
					mSharedPreferences.setUUID(mUser.getUuid());
					// The uuid is also kept in the application, and the flags are raised so other
					// screens reload their data; ifFirstLogin also makes onResume close this
					// screen.
					mApplication.mUserUuid = mUser.getUuid();
					mApplication.ifRefreshCollection = true;
					mApplication.ifRefreshUserCenter = true;
					mApplication.ifFirstLogin = true;
					mApplication.ifRefreshActionInfo = true;

					dismissLoadingDialog();
					showCustomToast(mUser.getUserName() + "欢迎回来~");
					finish();
				} else {
					showCustomToast("账号或密码错误,请检查是否输入正确");
					dismissLoadingDialog();
				}
			}
		});
	}

	private boolean validateAccount() {
		// Cleared first so a failed check never leaves an earlier value behind.
		mAccount = null;
		if (isNull(mEtAccount)) {
			showCustomToast("请输入您的手机号");
			mEtAccount.requestFocus();
			return false;
		} else {
			String account = mEtAccount.getText().toString().trim();
			// The number must pass both patterns: 11 digits, or a plus sign and at least three
			// digits. E.g. "13800000000" passes, "12345" fails matchPhone, and "+861" passes both.
			if (matchPhone(account)) {
				if (account.length() < 1) {
					showCustomToast("手机号格式不正确");
					mEtAccount.requestFocus();
					return false;
				} else if (Pattern.compile("(\\d{3,})|(\\+\\d{3,})").matcher(
						account).matches()) {
					mAccount = account;
					return true;
				}
			}
			showCustomToast("手机号格式不正确");
			mEtAccount.requestFocus();
			return false;
		}
	}

	private boolean validatePwd() {
		mPassword = null;
		String pwd = mEtPassword.getText().toString().trim();

		// Length is counted after trimming, so " ab " (two characters) is rejected, while 3 to 16
		// characters are accepted.
		if (pwd.length() < 3) {
			showCustomToast("密码不能小于3位");
			mEtPassword.requestFocus();
			return false;
		} else if (pwd.length() > 16) {
			showCustomToast("密码不能大于16位");
			mEtPassword.requestFocus();
			return false;
		} else {
			mPassword = pwd;
			return true;
		}
	}

	private boolean isNull(EditText editText) {
		String str = editText.getText().toString().trim();
		// A text of only spaces counts as empty, because it is trimmed first.
		if (str == null || str.length() <= 0) {
			return true;
		}
		return false;
	}

	private boolean matchPhone(String mobiles) {
		// Whole-string match: exactly 11 digits, or '+' followed by three or more digits.
		Pattern pattern = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}
}
