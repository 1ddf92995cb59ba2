/*
 * Phone-number step of password recovery. validate reads the typed number and checks it, then
 * doNext requests a verification code for that number on a background task. When the reply looks
 * like a code, doNext moves on through mOnNextActionListener. The code and the number stay in
 * mCheck and mPhone for the getters. Every edit marks the step changed and echoes the digits,
 * grouped, into the notice line.
 */
package com.dalderel.activity.register;

import java.io.InputStream;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dalderel.activity.UserServiceProtoclActivity;
import com.dalderel.json.GetCheckJson;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;

public class FindStepPhone extends FindPassStep implements View.OnClickListener ,TextWatcher {
	private EditText mEtPhone;
	private HandyTextView mHtvNotice;
	
	private String mPhone;
	private String mCheck;
	
	/**
	 * Starts true and is cleared when a code request succeeds; any later edit sets it back, so
	 * isChange tells whether the number differs from the one a code was sent for.
	 */
	private boolean mIsChange = true;
	
	public FindStepPhone(FindPasswordActvity activity, View contentRootView) {
		super(activity, contentRootView);
	}

	@Override
	public void initViews() {
		mEtPhone = (EditText)findViewById(R.id.findpass_phone_et_phone);
		mHtvNotice = (HandyTextView)findViewById(R.id.findpass_phone_htv_notice);
	}

	@Override
	public void initEvents() {
		mEtPhone.addTextChangedListener(this);
	}

	@Override
	public void doNext() {
		putAsyncTask(new AsyncTask<Void, Void, Object>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("发送验证码中,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					// mPhone is set only by a successful validate, so validate has to run before
					// doNext.
					InputStream is = HttpGetInputStream.getCheckNum2(mPhone);
					mCheck = GetCheckJson.getCheckNumJson(is);
					System.out.println("!@!@!@mPhone"+mPhone);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request or parse leaves mCheck null, so onPostExecute takes the
					// error-toast branch.
					mCheck = null;
				}
				return mCheck;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result != null) {
					// Only a reply longer than two characters counts as a code; a shorter non-null
					// reply leaves the step where it is with no message.
					if(result.toString().length()>2){
						mIsChange = false;
						mOnNextActionListener.next();
					}
				}else{
					showCustomToast("出现了六次元的错误,程序猿正在研究中....");
				}
			}
		});
	}

	@Override
	public String getPhoneNumber() {
		return mPhone;
	}
	@Override
	public String getCheckNumber(){
		return mCheck;
	}
	@Override
	public void setCheckNumber(String mCheck) {
		this.mCheck = mCheck;
	}
	
	@Override
	public boolean validate() {
		boolean result = false;
		// Cleared first so a failed check never leaves an earlier number for doNext or
		// getPhoneNumber.
		mPhone = null;
		
		if (isNull(mEtPhone)) {
			showCustomToast("请填写手机号码");
			mEtPhone.requestFocus();
		} else {
			String phone = mEtPhone.getText().toString().trim();
			if (matchPhone(phone)) {
				mPhone = phone;
				result = true;
			} else {
				showCustomToast("手机号码格式不正确");
				mEtPhone.requestFocus();
			}
		}
		return result;
	}

	@Override
	public boolean isChange() {
		return mIsChange;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		Intent intent = new Intent(mActivity, UserServiceProtoclActivity.class);
		mActivity.startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	}

	@Override
	public void afterTextChanged(Editable s) {
		mIsChange = true;
		if (s.toString().length() > 0) {
			mHtvNotice.setVisibility(View.VISIBLE);
			char[] pnChars = s.toString().toCharArray();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < pnChars.length; i++) {
				// Two spaces go after indexes 2, 6, 10 and so on, so typing 12345678901 shows "123
				// 4567  8901  ", trailing spaces included.
				if (i % 4 == 2) {
					sb.append(pnChars[i] + "  ");
				} else {
					sb.append(pnChars[i]);
				}
			}
			mHtvNotice.setText(sb.toString());
		} else {
			// An empty field hides the notice instead of showing an empty line.
			mHtvNotice.setVisibility(View.GONE);
		}
	}
}
