/*
 * Tests LoginActivity. A wrong password is refused with an error toast and no user is stored. The
 * right one, entered through logIn, stores the user's uuid and profile in BaseApplication and its
 * shared preferences. Input with a bad format is refused with a reason.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.mx.jalroria.R;

public class LoginActivityTest extends AppTest {

	/**
	 * Returns at once after the tap; callers wait for the outcome themselves.
	 */
	private LoginActivity type(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.activity_login_et_account)).setText(mobile);
		((EditText) login.findViewById(R.id.activity_login_et_pwd)).setText(password);
		login.findViewById(R.id.activity_login_btn_login).performClick();
		return login;
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneStoresTheUser() {
		type(MOBILE, "654321");
		waitFor("the error", () -> "账号或密码错误,请检查是否输入正确".equals(toastText()));
		// A null uuid means the refused login stored nothing.
		assertNull(BaseApplication.getInstance().mUserUuid);

		logIn();
		BaseApplication app = BaseApplication.getInstance();
		assertEquals("user-1", app.mUserUuid);
		assertEquals("user-1", app.mSharedPreferences.getUUID());
		assertEquals("小雨", app.mSharedPreferences.getName());
		assertEquals("head-user.png", app.mSharedPreferences.getHead());
		assertEquals(0, app.mSharedPreferences.getSex());
		assertEquals("小雨欢迎回来~", toastText());
	}

	@Test
	public void badInputIsRefusedWithItsReason() {
		String[][] cases = { { "", PASSWORD, "请输入您的手机号" }, { "1380000000", PASSWORD, "手机号格式不正确" },
				{ MOBILE, "12", "密码不能小于3位" }, { MOBILE, "12345678901234567", "密码不能大于16位" } };
		// Each case is checked straight after the tap with no waiting, so these refusals happen
		// before any request.
		for (String[] c : cases) {
			LoginActivity login = type(c[0], c[1]);
			assertEquals(c[2], toastText());
			assertFalse(login.isFinishing());
		}
		assertNull(BaseApplication.getInstance().mUserUuid);
	}
}
