/*
 * Tests log-in from the fourth tab: a wrong password gives an error toast and leaves the form up,
 * while the right one shows the user's page, greets the user and stores the user's uuid. The
 * static helper fills the two fields and presses the button, and UserFragmentTest also uses it.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.mx.jalroria.R;

public class LoginFragmentTest extends AppTest {

	/** Logs in from tab 4's log-in page; UserFragmentTest uses it too */
	static void logInOnTab(MainTabActivity main, String mobile, String password) {
		((EditText) main.findViewById(R.id.fragment_login_tel)).setText(mobile);
		((EditText) main.findViewById(R.id.fragment_login_pwd)).setText(password);
		// The request runs asynchronously, so callers wait for its effect.
		main.findViewById(R.id.fragment_login_login).performClick();
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneShowsTheUsersPage() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.activity_maintab_tabhost_rl4).performClick();
		// The log-in fragment's view exists only after the tab switch has run.
		waitFor("the log-in page", () -> main.findViewById(R.id.fragment_login_tel) != null);

		logInOnTab(main, MOBILE, "654321");
		waitFor("the error", () -> "账号或密码错误,请检查是否输入正确".equals(toastText()));
		// A refused log-in keeps the form on screen.
		assertTrue(main.findViewById(R.id.fragment_login_tel).isShown());

		logInOnTab(main, MOBILE, PASSWORD);
		// The user page's place list appears once the log-in has been answered and the fragment
		// swapped.
		waitFor("the user's page", () -> main.findViewById(R.id.common_xlistview_action_listview) != null
				&& main.findViewById(R.id.common_xlistview_action_listview).isShown());
		assertEquals("小雨欢迎回来~", toastText());
		// The server's uuid for that mobile is stored in the preferences.
		assertEquals("user-1", BaseApplication.getInstance().mSharedPreferences.getUUID());
		assertTrue(!main.findViewById(R.id.fragment_login_tel).isShown());
	}
}
