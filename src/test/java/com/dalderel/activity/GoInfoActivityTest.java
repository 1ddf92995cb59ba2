/*
 * Tests GoInfoActivity, reached from the third tab of MainTabActivity. There a category button and
 * the budget seek bar choose what to suggest. locateAt sets the device's last known GPS position
 * through the shadow LocationManager. The tests expect the nearest fitting place from the stub
 * data, the next one after a change, and the right toast when no place fits or no position is
 * known.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dalderel.AppTest;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

public class GoInfoActivityTest extends AppTest {

	/** Puts the device at the given position */
	private static void locateAt(double latitude, double longitude) {
		// Only the GPS provider gets a position; a test that skips this call has no known
		// location.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Picks category button with the budget bar at progress on the 去哪 tab */
	private GoInfoActivity pick(int button, int progress) {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.activity_maintab_tabhost_rl3).performClick();
		// Runs the tab switch before the seek bar on that tab is read.
		shadowOf(Looper.getMainLooper()).idle();
		((SeekBar) main.findViewById(R.id.go_sb)).setProgress(progress);
		main.findViewById(button).performClick();
		// The Intent carries the chosen category and budget to GoInfoActivity.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(GoInfoActivity.class, intent).setup().get();
	}

	private static String text(GoInfoActivity go, int id) {
		return ((TextView) go.findViewById(id)).getText().toString();
	}

	@Test
	public void theNearestFittingPickShowsAndChangeMovesToTheNext() {
		// From this point the stub places give 水上公园 as nearest, at 0.8 km.
		locateAt(39.0901, 117.1700);
		// 玩, 200元以内: 水上公园 is nearest, then 五大道咖啡馆
		GoInfoActivity go = pick(R.id.go_ib_22, 150);
		waitFor("pick", () -> text(go, R.id.goinfo_name).length() > 0);
		assertEquals("水上公园", text(go, R.id.goinfo_name));
		assertEquals("距离我0.8KM", text(go, R.id.goinfo_distance));
		go.findViewById(R.id.goinfo_change).performClick();
		// Runs main-looper work posted with delays of up to one second, which the change needs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("五大道咖啡馆", text(go, R.id.goinfo_name));
		go.findViewById(R.id.goinfo_romantic_strategy).performClick();
		RomanticStrategyActivity article = Robolectric.buildActivity(RomanticStrategyActivity.class,
				shadowOf(go).getNextStartedActivity()).setup().get();
		waitFor("article", () -> ((TextView) article.findViewById(R.id.article_name)).length() > 0);
		assertEquals("老洋房里的下午", ((TextView) article.findViewById(R.id.article_name)).getText().toString());
	}

	@Test
	public void noFittingPickClosesWithTheMessage() {
		locateAt(39.0901, 117.1700);
		// 吃, 50元以内: none
		GoInfoActivity go = pick(R.id.go_ib_11, 40);
		// With no fitting place the screen closes itself.
		waitFor("close", () -> go.isFinishing());
		assertEquals("该价格区间没有相关推荐", toastText());
	}

	@Test
	public void noPositionShowsTheLocationMessage() {
		// No locateAt here, so there is no known position.
		GoInfoActivity go = pick(R.id.go_ib_22, 150);
		waitFor("message", () -> "获取位置失败，请重试".equals(toastText()));
		// Unlike the no-fit case, the screen stays open.
		assertTrue(!go.isFinishing());
		// no places: the change button and the address act on none
		go.findViewById(R.id.goinfo_change).performClick();
		go.findViewById(R.id.popupwindows_placeinfo_addr).performClick();
		// With no places loaded, neither the change button nor the address starts anything.
		assertNull(shadowOf(go).getNextStartedActivity());
	}
}
