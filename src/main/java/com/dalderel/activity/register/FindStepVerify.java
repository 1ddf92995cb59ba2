/*
 * Verification-code step of password recovery. It shows the number the code was sent to and locks
 * the resend button behind a 60-second countdown, driven by a Handler that reposts itself. A
 * resend fetches a fresh code and stores it with setCheckNumber. validate copies the typed code
 * into mVerifyCode, and doNext compares that with getCheckNumber. On a match it advances through
 * mOnNextActionListener; otherwise it shows an error dialog.
 */
package com.dalderel.activity.register;

import java.io.InputStream;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalderel.BaseDialog;
import com.dalderel.json.GetCheckJson;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;

public class FindStepVerify extends FindPassStep implements View.OnClickListener ,TextWatcher {
	private HandyTextView mHtvPhoneNumber;
	private EditText mEtVerifyCode;
	private Button mBtnResend;

	/**
	 * Seconds left before a resend is allowed; set back to 60 whenever the countdown ends.
	 */
	private int mReSendTime = 60;
	private String mVerifyCode;
	private boolean mIsChange = true;
	
	private BaseDialog mBaseDialog;
	
	// Counts down the resend button once per second, then re-enables it
	Handler handler = new Handler() {
		// While the count is above 1, each message lowers it by one and reposts itself after 1000
		// ms. Starting at 60, the button shows 59, 58 down to 1. The next message resets the count
		// to 60, enables the button and restores its label, about 60 seconds after the first
		// message.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mReSendTime > 1) {
				mReSendTime--;
				mBtnResend.setEnabled(false);
				mBtnResend.setText("" + mReSendTime);
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				mReSendTime = 60;
				mBtnResend.setEnabled(true);
				mBtnResend.setText("重    发");
			}
		};
	};

	public FindStepVerify(FindPasswordActvity activity, View contentRootView) {
		super(activity, contentRootView);
		// Starts the first countdown as soon as the step is built, so the button stays disabled
		// after initViews sets it to the 60 label.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpass_verify_btn_resend2:
			reSendMessage();
			// The button is enabled only after a countdown has ended, so this starts a fresh chain
			// rather than a second, parallel one.
			handler.sendEmptyMessage(0);
			break;
		}
	}

	private void reSendMessage() {
		putAsyncTask(new AsyncTask<Void, Void, Object>() {
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("发送验证码中,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				String mCheck = null;
				try {
					InputStream is = HttpGetInputStream.getCheckNum2(getPhoneNumber());
					mCheck = GetCheckJson.getCheckNumJson(is);
					System.out.println("!@!@!@--RE--mPhone"+getPhoneNumber());
				} catch (Exception e) {
					e.printStackTrace();
					mCheck = null;
				}
				return mCheck;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result != null) {
					// Same rule as the first request: only a reply longer than two characters
					// replaces the stored code, and a shorter non-null reply keeps the old one
					// without a message.
					if(result.toString().length()>2){
						setCheckNumber(result.toString());
					}
				}else{
					showCustomToast("出现了六次元的错误,程序猿正在研究中....");
				}
			}
		});
	}

	@Override
	public void initViews() {
		mHtvPhoneNumber = (HandyTextView)findViewById(R.id.findpass_verify_htv_phonenumber);
		mHtvPhoneNumber.setText("验证码已经发送到: "+getPhoneNumber());
		mEtVerifyCode = (EditText)findViewById(R.id.findpass_verify_et_verifycode);
		mBtnResend = (Button)findViewById(R.id.findpass_verify_btn_resend2);
		mBtnResend.setEnabled(false);
		mBtnResend.setText("重发(60)");
	}

	@Override
	public void initEvents() {
		mBtnResend.setOnClickListener(this);
		mEtVerifyCode.addTextChangedListener(this);
	}
	
	@Override
	public void doNext() {
		// mVerifyCode is assigned only in validate, so validate must run first; a null mVerifyCode
		// never matches.
		if(getCheckNumber().equals(mVerifyCode))
		{
			mIsChange = false;
			mOnNextActionListener.next();
		}else{
			mBaseDialog = BaseDialog.getDialog(mContext, "提示", "验证码错误", "确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Focus goes back to the code field so the code can be retyped after the
					// dialog closes.
					mEtVerifyCode.requestFocus();
					dialog.dismiss();
				}
			});
			mBaseDialog.show();
		}
	}

	@Override
	public boolean validate() {
		boolean result = false;
		
		if (isNull(mEtVerifyCode)) {
			showCustomToast("请输入验证码");
			mEtVerifyCode.requestFocus();
		} else {
			// Only emptiness is checked here; whether the code is right is decided in doNext.
			mVerifyCode = mEtVerifyCode.getText().toString().trim();
			result = true;
		}
		return result;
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
