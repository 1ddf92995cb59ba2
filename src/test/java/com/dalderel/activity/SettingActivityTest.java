/*
 * Tests the settings screen of a logged-in user by clicking its rows and then reading the stub
 * server's data to confirm the change landed there. The setup logs in, builds the activity, and
 * keeps a live reference to the first user's JSON record. Later assertions read that reference
 * after each action. The change helper opens each edit screen from the exact intent that the
 * settings screen started, so the edit screen sees the same extras.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.FileInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

public class SettingActivityTest extends AppTest {

	/**
	 * Built fresh for each test, after the log-in.
	 */
	private SettingActivity setting;
	/**
	 * The same JSONObject the server edits, so reads after an action show the server-side result
	 * without a new fetch.
	 */
	private JSONObject user;

	@Before
	public void openSettings() throws Exception {
		// The log-in must come before the build, or the screen is created without a user.
		logIn();
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		user = server.data().getJSONArray("users").getJSONObject(0);
	}

	@Test
	public void aPickedImageBecomesTheHead() throws Exception {
		setting.findViewById(R.id.setting_head).performClick();
		// Tapping the head starts a content picker, and the test catches that intent instead of
		// running a real picker.
		Intent pick = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri image = Uri.parse("content://media/external/images/1");
		// Registers the PNG bytes under the fake content URI, so the screen can read the picked
		// image back through its resolver.
		shadowOf(setting.getContentResolver()).registerInputStream(image,
				new FileInputStream("stubs/server/img/place-eat.png"));
		// Hands the picker's answer back as if an image had been chosen.
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

		// The result code changes to Refresh_Head only after the upload is answered, so waiting on
		// it orders the checks below after the server's reply.
		waitFor("the new head", () -> shadowOf(setting).getResultCode() == MainTabActivity.Refresh_Head);
		// The server names the stored head "head-…", and the second check proves it replaced the
		// user's previous head-user.png.
		assertTrue(user.getString("headImg").startsWith("head-"));
		assertFalse(user.getString("headImg").equals("head-user.png"));
		// The new name must also be cached locally, so other screens show the same head.
		assertEquals(user.getString("headImg"), BaseApplication.getInstance().mSharedPreferences.getHead());
	}

	/** Opens the change screen of a row, as the settings start it */
	private UserInfoChangeActivity change(int row, int type) {
		// A missing "type" extra reads as 0 and fails the check, because every row here uses 1, 2
		// or 3.
		setting.findViewById(row).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		assertEquals(type, intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(UserInfoChangeActivity.class, intent).setup().get();
	}

	@Test
	public void nameSexAndPasswordChangesReachTheServer() throws Exception {
		// Type 1 edits the name, 2 the sex and 3 the password, going by the rows clicked.
		UserInfoChangeActivity name = change(R.id.activity_userinfo_username, 1);
		((EditText) name.findViewById(R.id.activity_userinfochange_et1)).setText("小雪");
		name.findViewById(R.id.activity_userinfochange_ok).performClick();
		// The edit screen finishes only after the server answers, so this wait comes before
		// reading the user record.
		waitFor("the name", () -> name.isFinishing());
		assertEquals("小雪", user.getString("userName"));
		// Returns the edit screen's result code to settings with no data, and settings must then
		// refresh the name label on its own.
		shadowOf(setting).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), null);
		assertEquals("小雪", ((TextView) setting.findViewById(R.id.setting_name)).getText().toString());

		UserInfoChangeActivity sex = change(R.id.activity_userinfo_sex, 2);
		// The stored user starts as female, so the screen must preselect that button.
		assertTrue(((RadioButton) sex.findViewById(R.id.activity_userinfochange_female)).isChecked());
		((RadioButton) sex.findViewById(R.id.activity_userinfochange_male)).setChecked(true);
		sex.findViewById(R.id.activity_userinfochange_ok).performClick();
		waitFor("the sex", () -> sex.isFinishing());
		// Male is stored as 1, both on the server and in the preferences.
		assertEquals(1, user.getInt("sex"));
		assertEquals(1, BaseApplication.getInstance().mSharedPreferences.getSex());

		UserInfoChangeActivity pwd = change(R.id.activity_userinfo_password, 3);
		((EditText) pwd.findViewById(R.id.activity_userinfochange_et1)).setText("newpw1");
		((EditText) pwd.findViewById(R.id.activity_userinfochange_et2)).setText("newpw2");
		pwd.findViewById(R.id.activity_userinfochange_ok).performClick();
		// Mismatched entries give a toast and send nothing, so the screen stays open for the retry
		// below.
		assertEquals("两次密码不一致", toastText());
		((EditText) pwd.findViewById(R.id.activity_userinfochange_et2)).setText("newpw1");
		pwd.findViewById(R.id.activity_userinfochange_ok).performClick();
		waitFor("the password", () -> pwd.isFinishing());
		// The matching pair is what the server stores.
		assertEquals("newpw1", user.getString("password"));
	}
}
