/*
 * Lets the user change one profile item (nickname, sex or password), chosen by the integer "type"
 * intent extra that onCreate stores in mChangeType. refreshView uses that value to show only the
 * inputs the item needs, and the OK button's listener switches on the same value to call
 * changeName, changeSex or changePassword. Each of these reads the input into a field and queues
 * an AsyncTask through putAsyncTask. The task sends the change with the user's uuid on a
 * background thread and parses the reply into a boolean. On success the activity shows a toast and
 * finishes, also saving the name or sex to the app's shared preferences with a result code; on
 * failure it shows a toast and stays open.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalderel.BaseActivity;
import com.dalderel.json.GetUserInfoChangeJson;
import com.dalderel.util.http.HttpGetInputStream;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

public class UserInfoChangeActivity extends BaseActivity{
	
	private ActionBar mActionBar;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioBtn1,mRadioBtn2;
	private EditText mEt1,mEt2;
	private Button mOk;
	
	/**
	 * 1 is nickname, 2 is sex and 3 is password; any other value, including the default 0 when the
	 * extra is missing, leaves refreshView and the click handler doing nothing.
	 */
	private int mChangeType;//用来区分是更改昵称、修改性别还是修改密码
	/**
	 * Set to 1 when the first radio button is checked, otherwise 0, which is the same encoding
	 * refreshView reads back from shared preferences.
	 */
	private int mSex;
	private String mName,
		   	   mPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfochange);
		
		mChangeType = getIntent().getIntExtra("type", 0);
		
		// initActionBar must run before initViews, because initViews calls refreshView, which sets
		// the title on mActionBar.
		initActionBar();
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mRadioGroup = (RadioGroup)findViewById(R.id.activity_userinfochange_sex);
		mRadioBtn1 = (RadioButton)findViewById(R.id.activity_userinfochange_male);
		mRadioBtn2 = (RadioButton)findViewById(R.id.activity_userinfochange_female);
		
		mEt1 = (EditText)findViewById(R.id.activity_userinfochange_et1);		
		mEt2 = (EditText)findViewById(R.id.activity_userinfochange_et2);
		mOk = (Button)findViewById(R.id.activity_userinfochange_ok);
		
		// Runs after mChangeType is read in onCreate, since which views are shown depends on it.
		refreshView();
	}
	
	private void initActionBar(){
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	private void refreshView(){
		switch (mChangeType) {
		case 1://改昵称
			mActionBar.setTitle("修改昵称");
			
			mEt1.setVisibility(View.VISIBLE);
			mEt1.setHint("请输入新的昵称");
			mEt2.setVisibility(View.GONE);
			
			mRadioGroup.setVisibility(View.GONE);
			break;
		case 2://改性别
			mActionBar.setTitle("修改性别");
			
			mEt1.setVisibility(View.GONE);
			mEt2.setVisibility(View.GONE);
			
			mRadioGroup.setVisibility(View.VISIBLE);
			
			// A stored sex of 0 checks the second button and any other value checks the first, so
			// the preselected button matches how changeSex turns the selection back into mSex.
			if(mApplication.mSharedPreferences.getSex() == 0){
				mRadioBtn2.setChecked(true);
			}else{
				mRadioBtn1.setChecked(true);
			}
			break;
		case 3://改密码
			mActionBar.setTitle("修改密码");
			
			mEt1.setVisibility(View.VISIBLE);
			mEt2.setVisibility(View.VISIBLE);
			
			mRadioGroup.setVisibility(View.GONE);
			
			mEt1.setHint("请输入新的密码");
			mEt2.setHint("请再次输入密码");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initEvents() {
		mOk.setOnClickListener(new mClickListenerImp());
	}
	
	private class mClickListenerImp implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Uses the same case values as refreshView, so each action runs only with the inputs
			// shown for it.
			switch (mChangeType) {
			case 1://改昵称
				changeName();
				break;
			case 2://改性别
				changeSex();
				break;
			case 3://改密码
				changePassword();
				break;
			default:
				break;
			}
		}	
	}
	
	private void changeName(){
		
		// Trimmed first, so input made only of spaces counts as empty and is rejected with a
		// toast.
		mName = mEt1.getText().toString().trim();
		if(mName.length() == 0){
			showCustomToast("请输入新的昵称~");
		}else{
			putAsyncTask(new AsyncTask<Void, Void, Object>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showLoadingDialog("修改昵称中,请稍后...");
				}
				
				@Override
				protected Object doInBackground(Void... params) {
					// Stays false if the request or parsing throws, so onPostExecute reports any
					// exception as a failure.
					boolean ifok = false;
					
					try {
						ifok = GetUserInfoChangeJson.getUserInfoChangeJson(HttpGetInputStream.changeUserNameInputStream(mApplication.mUserUuid, mName));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ifok;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					boolean ifok = (Boolean)result;
					
					if(ifok){
						//返回结果 1
						dismissLoadingDialog();
						showCustomToast(mName+",么么哒~");
						// The locally stored name is updated only after the server reports
						// success.
						mApplication.mSharedPreferences.setName(mName);
						// Result code 1 tells the caller the nickname changed; changeSex uses 2,
						// and the password path sets no result code.
						setResult(1);
						finish();
					}else{
						//提示失败信息
						dismissLoadingDialog();
						showCustomToast("修改昵称失败");
					}
				}
			});
		}
	}
	
	private void changeSex(){
		
		// If no button is checked, getCheckedRadioButtonId returns -1, which does not match and
		// yields 0.
		if(mRadioGroup.getCheckedRadioButtonId() == mRadioBtn1.getId()){
			mSex = 1;
		}else{
			mSex = 0;
		}
		
		putAsyncTask(new AsyncTask<Void, Void, Object>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("修改性别中,请稍后...");
			}
			
			@Override
			protected Object doInBackground(Void... params) {
				boolean ifok = false;
				
				try {
					// mSex is sent as the string "1" or "0".
					ifok = GetUserInfoChangeJson.getUserInfoChangeJson(HttpGetInputStream.changeUserSexInputStream(mApplication.mUserUuid, ""+mSex));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ifok;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				boolean ifok = (Boolean)result;
				
				if(ifok){
					//返回结果 2
					dismissLoadingDialog();
					if(mSex == 1){
						showCustomToast("修改好了,帅哥~");
					}else{
						showCustomToast("修改好了,美女~");
					}
					mApplication.mSharedPreferences.setSex(mSex);
					setResult(2);
					finish();
				}else{
					//提示失败信息
					dismissLoadingDialog();
					showCustomToast("性别修改失败");
				}
			}
		});
	}
	
	private void changePassword(){
		
		if(validatePwd()){
			putAsyncTask(new AsyncTask<Void, Void, Object>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showLoadingDialog("修改密码中,请稍后...");
				}
				
				@Override
				protected Object doInBackground(Void... params) {
					boolean ifok = false;
					
					try {
						ifok = GetUserInfoChangeJson.getUserInfoChangeJson(HttpGetInputStream.changeUserPwdInputStream(mApplication.mUserUuid, mPassword));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ifok;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					boolean ifok = (Boolean)result;
					
					if(ifok){
						dismissLoadingDialog();
						showCustomToast("修改成功~");
						// A password change updates no stored preference and sets no result code.
						finish();
					}else{
						//提示失败信息
						dismissLoadingDialog();
						showCustomToast("密码修改失败");
					}
				}
			});
		}
	}
	
	/**
	 * 验证密码
	 * @return 密码是否有效
	 */
	private boolean validatePwd(){
		// Both fields are trimmed, and the first must be 3 to 16 characters long and equal to the
		// second. For example, "ab" fails the length check and focuses the first field, while
		// "abc" with "abd" fails the match and focuses the second.
		boolean ifok = false;
		
		// Cleared at the start so that a failed check leaves no password from an earlier attempt.
		mPassword = null;
		String pwd1 = mEt1.getText().toString().trim();
		String pwd2 = mEt2.getText().toString().trim();
		
		if(pwd1.length() < 3){
			showCustomToast("密码不能小于3位");
			mEt1.requestFocus();
		}else if (pwd1.length() > 16) {
			showCustomToast("密码不能大于16位");
			mEt1.requestFocus();
		}else if(!pwd1.equals(pwd2)){
			showCustomToast("两次密码不一致");
			mEt2.requestFocus();
		}else{
			mPassword = pwd1;
			ifok = true;
		}
		
		return ifok;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking begun here is ended in onPause, so the two calls must stay
		// paired.
		MobclickAgent.onPageStart("用户信息修改"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户信息修改"); 
		MobclickAgent.onPause(this);
	}
}
