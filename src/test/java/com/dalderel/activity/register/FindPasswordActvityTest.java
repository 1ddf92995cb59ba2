/*
 * Drives the find-password activity through its flipper pages (phone, code, new password) against
 * the test server's JSON data, using RegisterActivityTest's static helpers to type into a field
 * and press the header's next button. The first test resets the first account's password, checks
 * that a wrong code stops on the code page, then logs in. The second test shows an unknown mobile
 * gets through the code step and is refused only when the password is sent.
 */
package com.dalderel.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.mx.jalroria.R;

public class FindPasswordActvityTest extends AppTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity, already
	 * created and resumed, on page 0.
	 */
	private FindPasswordActvity find = Robolectric.buildActivity(FindPasswordActvity.class).setup().get();

	private void next(int field, String text) {
		RegisterActivityTest.next(find, R.id.activity_findpass_headbtn_next, field, text);
	}

	private int page() {
		return RegisterActivityTest.page(find, R.id.activity_findpass_head_vf_viewflipper);
	}

	@Test
	public void aResetPasswordLogsInAndAWrongCodeIsRefused() throws Exception {
		JSONObject user = server.data().getJSONArray("users").getJSONObject(0);
		// Setting a different password first means the later equality with PASSWORD proves it was
		// changed.
		user.put("password", "forgotten");
		next(R.id.findpass_phone_et_phone, MOBILE);
		waitFor("the code step", () -> page() == 1);
		// The test reads the code the server recorded for this mobile, as a user would read the
		// text message.
		String code = server.data().getJSONObject("checkNums").getString(MOBILE);

		// the code's last digit alone is wrong
		next(R.id.findpass_verify_et_verifycode, code.substring(code.length() - 1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.dialog_generic_htv_message)).getText());
		// The code is checked without waiting, and a wrong one keeps the user on page 1 to try
		// again.
		assertEquals(1, page());

		next(R.id.findpass_verify_et_verifycode, code);
		assertEquals(2, page());
		((EditText) find.findViewById(R.id.setpass_setpwd_et_repwd)).setText(PASSWORD);
		next(R.id.setpass_setpwd_et_pwd, PASSWORD);
		waitFor("the new password", () -> find.isFinishing());
		assertEquals("修改密码成功~", toastText());
		// user is the object held in server.data(), so this reads what the server stored.
		assertEquals(PASSWORD, user.getString("password"));

		logIn();
		assertEquals("user-1", BaseApplication.getInstance().mUserUuid);
	}

	@Test
	public void aResetForAMobileWithNoAccountEndsOnNotRegistered() throws Exception {
		// This is a snapshot of the users, to show at the end that nothing was added.
		String users = server.data().getJSONArray("users").toString();
		String mobile = "13900000009";
		next(R.id.findpass_phone_et_phone, mobile);
		waitFor("the code step", () -> page() == 1);
		// A mobile with no account still gets and passes a code; the refusal only comes at the
		// password step.
		next(R.id.findpass_verify_et_verifycode, server.data().getJSONObject("checkNums").getString(mobile));
		assertEquals(2, page());
		((EditText) find.findViewById(R.id.setpass_setpwd_et_repwd)).setText(PASSWORD);
		next(R.id.setpass_setpwd_et_pwd, PASSWORD);
		waitFor("the answer", () -> "您还没有注册过哦~".equals(toastText()));
		// On refusal the activity stays open.
		assertFalse(find.isFinishing());
		assertEquals(users, server.data().getJSONArray("users").toString());
	}
}
