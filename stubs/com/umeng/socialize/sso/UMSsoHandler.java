// Stand-in for Umeng social: a platform sign-in handler; none signs in anywhere.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void addToSocialSDK() {}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {}
}
