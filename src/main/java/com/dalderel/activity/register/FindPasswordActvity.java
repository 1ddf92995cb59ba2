/*
 * Hosts the three-page password recovery flow: phone number, code, then new password. onCreate
 * must call setContentView before initSteps, because StepActivity looks up the flipper and buttons
 * by the ids it is given. StepActivity then calls createStep back each time a page needs its step
 * built.
 */
package com.dalderel.activity.register;

import android.os.Bundle;
import android.view.View;

import com.mx.jalroria.R;

/** 找回密码: phone, code, new password */
public class FindPasswordActvity extends StepActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		initSteps("找回密码", R.id.activity_findpass_head_vf_viewflipper,
				R.id.activity_findpass_btn_previous, R.id.activity_findpass_headbtn_next,
				R.layout.include_findpass_phone, R.layout.include_findpass_verify,
				R.layout.include_findpass_setpwd);
	}

	@Override
	protected BaseStep createStep(int index, View page) {
		// Index 0 gets the phone step and 1 the code step; any other index, which with three pages
		// is 2, gets the set-password step.
		switch (index) {
		case 0:
			return new FindStepPhone(this, page);
		case 1:
			return new FindStepVerify(this, page);
		default:
			return new FindStepSetPassword(this, page);
		}
	}
}
