/*
 * Base for the steps of the password recovery flow, each tied to a FindPasswordActvity host.
 */
package com.dalderel.activity.register;

import android.view.View;

/** 找回密码的步骤 */
public abstract class FindPassStep extends BaseStep {

	public FindPassStep(FindPasswordActvity activity, View contentRootView) {
		super(activity, contentRootView);
	}
}
