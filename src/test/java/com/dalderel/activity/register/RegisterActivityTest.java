/*
 * Drives the registration activity through its flipper pages against the test server's data, and
 * holds the static next and page helpers that the find-password test also uses. The tests cover a
 * new mobile that finishes every step and is logged in, a registered mobile that is stopped on the
 * phone step, and the agreement link on the phone page.
 */
package com.dalderel.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.activity.UserServiceProtoclActivity;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

public class RegisterActivityTest extends AppTest {

	private RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

	/** Types into the shown page's field and taps next; the find-password test uses it too */
	static void next(StepActivity host, int button, int field, String text) {
		((EditText) host.findViewById(field)).setText(text);
		// performClick runs the button's listener at once, so the test can check a page change
		// straight afterwards when no server answer is awaited.
		host.findViewById(button).performClick();
	}

	/**
	 * The displayed child is the step index: 0 for phone, 1 for code, 2 for password, as the tests
	 * use them.
	 */
	static int page(StepActivity host, int flipper) {
		return ((ViewFlipper) host.findViewById(flipper)).getDisplayedChild();
	}

	private void next(int field, String text) {
		next(register, R.id.reg_btn_next, field, text);
	}

	private int page() {
		return page(register, R.id.reg_vf_viewflipper);
	}

	@Test
	public void aNewMobileGoesThroughAllStepsAndIsLoggedIn() throws Exception {
		next(R.id.reg_phone_et_phone, "13911112222");
		waitFor("the code step", () -> page() == 1);
		// The code the server recorded for this mobile is taken from checkNums, as a user would
		// read it from the text message.
		next(R.id.reg_verify_et_verifycode, server.data().getJSONObject("checkNums").getString("13911112222"));
		assertEquals(2, page());
		((EditText) register.findViewById(R.id.reg_setpwd_et_repwd)).setText("abc123");
		next(R.id.reg_setpwd_et_pwd, "abc123");
		waitFor("the new user", () -> register.isFinishing());

		// The activity finishes with this result code, which tells its caller that a registration
		// took place.
		assertEquals(MainTabActivity.Registor, shadowOf(register).getResultCode());
		// The new account comes after the one at index 0 that already exists.
		JSONObject user = server.data().getJSONArray("users").getJSONObject(1);
		assertEquals("abc123", user.getString("password"));
		BaseApplication app = BaseApplication.getInstance();
		// Registering also logs in: the new uuid is held in memory and in shared preferences,
		// together with the mobile.
		assertEquals(user.getString("uuid"), app.mUserUuid);
		assertEquals(user.getString("uuid"), app.mSharedPreferences.getUUID());
		assertEquals("13911112222", app.mSharedPreferences.getTel());
	}

	@Test
	public void aRegisteredMobileIsRefused() throws Exception {
		next(R.id.reg_phone_et_phone, MOBILE);
		waitFor("the refusal", () -> "您已经注册过了".equals(toastText()));
		// The refusal leaves the user on the phone page and adds no account.
		assertEquals(0, page());
		assertEquals(1, server.data().getJSONArray("users").length());
	}

	@Test
	public void theAgreementOpensFromThePhoneStep() {
		TextView note = (TextView) register.findViewById(R.id.reg_phone_htv_note);
		((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);

		// getNextStartedActivity returns the intent the activity started, so the agreement screen
		// is then built from that same intent with its extras.
		Intent started = shadowOf(register).getNextStartedActivity();
		assertEquals(UserServiceProtoclActivity.class.getName(), started.getComponent().getClassName());
		UserServiceProtoclActivity agreement = Robolectric.buildActivity(UserServiceProtoclActivity.class, started)
				.setup().get();
		assertTrue(((TextView) agreement.findViewById(R.id.userserviceprotocl_tex)).getText().toString()
				.contains("使用规则"));
	}
}
