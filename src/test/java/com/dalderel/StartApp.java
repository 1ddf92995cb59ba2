package com.dalderel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.dalderel.activity.GuidePageActivity;
import com.dalderel.activity.WelcomeActivity;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

/**
 * The README's start command, the host's part only: starts the server of stubs/ (AppTest) and the
 * launcher WelcomeActivity under Robolectric, follows the start into MainTabActivity (the first
 * start passes the guide, whose last button it presses) and writes a PNG of the screen. Not a test:
 * run it by name, mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	private Intent next(Activity from) {
		waitFor("the screen after " + from.getLocalClassName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		Intent next = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		if (next.getComponent().getClassName().equals(GuidePageActivity.class.getName())) {
			GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
			ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_guide_vp);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.page_item_btn).performClick();
			next = next(guide);
		}
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		waitFor("the feed and its first picture", () -> {
			ImageView img = (ImageView) tabs.findViewById(R.id.list_item_article_img);
			return img != null && img.getDrawable() != null;
		});

		// lets the start-up banner (NiftyCfg: 1.5 s) go
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View screen = tabs.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The start screen: " + png);
	}
}
