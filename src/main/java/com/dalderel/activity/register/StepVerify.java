/*
 * The second sign-up step. It shows the number the code went to. Then it compares the typed code
 * with getCheckNumber(), and advances only on a match.
 */
package com.dalderel.activity.register;

import android.view.View;
import android.widget.EditText;

import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;

/** 注册第二步: the typed code must equal the code the phone step got */
public class StepVerify extends RegisterStep {
	private EditText mEtVerifyCode;

	public StepVerify(RegisterActivity activity, View contentRootView) {
		super(activity, contentRootView);
	}

	@Override
	public void initViews() {
		((HandyTextView) findViewById(R.id.reg_verify_htv_phonenumber)).setText("验证码已经发送到: "
				+ getPhoneNumber());
		mEtVerifyCode = (EditText) findViewById(R.id.reg_verify_et_verifycode);
	}

	@Override
	public void initEvents() {
	}

	@Override
	public void doNext() {
		// The comparison uses the trimmed input. A mismatch keeps the user on this page with focus
		// on the field.
		if (getCheckNumber().equals(mEtVerifyCode.getText().toString().trim())) {
			mOnNextActionListener.next();
		} else {
			showCustomToast("验证码错误");
			mEtVerifyCode.requestFocus();
		}
	}

	@Override
	public boolean validate() {
		// Only emptiness is checked here; doNext checks whether the code is right.
		if (isNull(mEtVerifyCode)) {
			showCustomToast("请输入验证码");
			mEtVerifyCode.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public boolean isChange() {
		// True so that each press of the next button runs doNext's code check.
		return true;
	}
}
