/*
 * Base for the sign-up steps, each tied to a RegisterActivity host.
 */
package com.dalderel.activity.register;

import android.view.View;

/** 注册的步骤 */
public abstract class RegisterStep extends BaseStep {

	public RegisterStep(RegisterActivity activity, View contentRootView) {
		super(activity, contentRootView);
	}
}
