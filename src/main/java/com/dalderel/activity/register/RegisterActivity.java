/*
 * Hosts the three-page sign-up flow: phone number, code, then password. onCreate must call
 * setContentView before initSteps, so that StepActivity can find the flipper and buttons by id.
 * StepActivity then calls createStep whenever a page's step has to be built.
 */
package com.dalderel.activity.register;

import android.os.Bundle;
import android.view.View;

import com.mx.jalroria.R;

/** 注册: phone, code, password; the new user is then logged in */
public class RegisterActivity extends StepActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initSteps("注册", R.id.reg_vf_viewflipper, R.id.reg_btn_previous, R.id.reg_btn_next,
				R.layout.include_register_phone, R.layout.include_register_verify,
				R.layout.include_register_setpwd);
	}

	@Override
	protected BaseStep createStep(int index, View page) {
		// Index 0 is the phone step and 1 the code step; every other index, in practice 2, gets
		// the password step.
		switch (index) {
		case 0:
			return new StepPhone(this, page);
		case 1:
			return new StepVerify(this, page);
		default:
			return new StepSetPassword(this, page);
		}
	}
}
