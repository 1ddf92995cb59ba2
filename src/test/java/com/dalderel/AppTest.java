package com.dalderel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.function.BooleanSupplier;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.dalderel.activity.LoginActivity;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import server.GuideServer;

/** Base of the screen tests: the server of stubs/ on the port Const.host names, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The registered user of stubs/server/data.json */
	protected static final String MOBILE = "13800000000";
	protected static final String PASSWORD = "123456";

	protected GuideServer server;

	@Before
	public void startServer() throws Exception {
		server = GuideServer.fromFile("stubs/server/data.json");
		server.start(new URL(Const.host).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper and waits for worker threads until done holds. */
	protected void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper for ms more, for callbacks that may still come */
	protected void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor(ms + " ms", () -> System.currentTimeMillis() > end);
	}

	/** Waits until the image loader holds uri in memory, then for its callbacks */
	protected void waitForImage(String uri) {
		waitFor(uri, () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).isEmpty());
		settle(300);
	}

	/** The bitmap an ImageView shows, or null */
	protected static Bitmap picture(ImageView view) {
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Logs the registered user in through LoginActivity. */
	protected void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.activity_login_et_account)).setText(MOBILE);
		((EditText) login.findViewById(R.id.activity_login_et_pwd)).setText(PASSWORD);
		login.findViewById(R.id.activity_login_btn_login).performClick();
		waitFor("log-in", () -> login.isFinishing());
	}

	/** The text of the latest toast that BaseActivity.showCustomToast showed. */
	protected String toastText() {
		return ShadowToast.getTextOfLatestToast();
	}
}
