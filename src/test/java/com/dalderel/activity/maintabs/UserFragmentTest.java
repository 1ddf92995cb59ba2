/*
 * Tests the user tab of a logged-in user. It covers the collected-places list, its three filter
 * popups, distance sorting from a located position, uncollecting by button (one place, or two in
 * quick succession), a swiped row staying open, a page answered after the screen is destroyed, and
 * a log-out followed by another user's log-in. Setup opens the tab and waits for the user's three
 * places. Names are read through the CollectionAdapter, and server-side effects are checked in the
 * stub server's users array.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.activity.GoInfoActivity;
import com.dalderel.activity.SettingActivity;
import com.dalderel.adapter.CollectionAdapter;
import com.dalderel.entity.Place;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserFragmentTest extends AppTest {

	/**
	 * Kept for destroying the activity in the late-page test.
	 */
	private ActivityController<MainTabActivity> controller;
	private MainTabActivity main;

	@Before
	public void openTab4() {
		logIn();
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.activity_maintab_tabhost_rl4).performClick();
		// Every test starts from the user's three collected places.
		waitFor("user-1's places", () -> names().size() == 3);
	}

	private CollectionAdapter adapter() {
		ListView list = (ListView) main.findViewById(R.id.common_xlistview_action_listview);
		// The list wraps the CollectionAdapter in a header adapter, and before the user page
		// exists there is no list, so this returns null.
		return list == null ? null : (CollectionAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// Re-reads adapter() on each pass and yields an empty list while there is none.
		for (int i = 0; adapter() != null && i < adapter().getCount(); i++) {
			names.add(((Place) adapter().getItem(i)).getPlaceName());
		}
		return names;
	}

	/** Picks an entry of one of the three filter popups and waits for the list */
	private void choose(int spinner, int position, String... expected) {
		main.findViewById(spinner).performClick();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_dialog);
		// Passes the position as both the position and the id; the view is null because only the
		// index matters here.
		popup.performItemClick(null, position, position);
		// With no expected names, this waits for an empty list.
		waitFor(Arrays.toString(expected), () -> names().equals(Arrays.asList(expected)));
	}

	private static void locateAt(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		// The nearest sort and the distance label read this last known GPS location.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void theListShowsTheCollectedPlacesFilteredAndSorted() {
		assertEquals(Arrays.asList("海河意式餐厅", "后海酒吧", "五大道咖啡馆"), names());
		View row = adapter().getView(0, null, null);
		assertEquals("海河意式餐厅", ((TextView) row.findViewById(R.id.list_item_collection_name)).getText());
		assertEquals("人均:180元", ((TextView) row.findViewById(R.id.list_item_collection_price)).getText());
		// With no location known yet, the distance is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.list_item_collection_distance).getVisibility());
		row.findViewById(R.id.list_item_collection_ll).performClick();
		Intent place = shadowOf(main).getNextStartedActivity();
		assertEquals("place-tj-1", place.getStringExtra("uuid"));
		// uuidtype 2 marks a place, while event rows pass 1.
		assertEquals(2, place.getIntExtra("uuidtype", 0));

		choose(R.id.place_class_spinner, 0, "海河意式餐厅");
		// The class filter keeps applying to the sorts that follow.
		choose(R.id.place_class_spinner, 1, "后海酒吧", "五大道咖啡馆");
		choose(R.id.place_condition_spinner, 3, "五大道咖啡馆", "后海酒吧");
		choose(R.id.place_condition_spinner, 2, "后海酒吧", "五大道咖啡馆");

		locateAt(39.12, 117.19);
		// Condition 4 sorts by distance from the position just set.
		choose(R.id.place_condition_spinner, 4, "五大道咖啡馆", "后海酒吧");
		TextView distance = (TextView) adapter().getView(0, null, null).findViewById(R.id.list_item_collection_distance);
		assertEquals(View.VISIBLE, distance.getVisibility());
		// The pattern requires a distance under one kilometre, shown with the KM suffix.
		assertTrue(distance.getText().toString().matches("0\\.\\d+KM"));

		choose(R.id.place_tab_spinner, 1, "五大道咖啡馆");
		// KTV: none of user-1's places, and no row stays on screen
		choose(R.id.place_tab_spinner, 3);
		shadowOf(Looper.getMainLooper()).idle();
		// No row view may remain among the list's children after the empty result.
		assertNull(main.findViewById(R.id.common_xlistview_action_listview).findViewById(R.id.list_item_collection_ll));
	}

	@Test
	public void theNearestSortWorksAfterAPick() {
		// the pick screen of 去哪 had the location callback while it was open
		Robolectric.buildActivity(GoInfoActivity.class).setup().pause().stop().destroy();
		locateAt(39.12, 117.19);
		// No class filter was chosen here, so all three places are sorted.
		choose(R.id.place_condition_spinner, 4, "五大道咖啡馆", "海河意式餐厅", "后海酒吧");
	}

	@Test
	public void aRowsButtonUncollectsThePlace() throws Exception {
		adapter().getView(0, null, null).findViewById(R.id.list_item_collection_btn_collect).performClick();
		waitFor("the row to go", () -> names().size() == 2);
		assertFalse(names().contains("海河意式餐厅"));
		JSONArray collections = server.data().getJSONArray("users").getJSONObject(0).getJSONArray("collections");
		// The server drops exactly one of the three collections.
		assertEquals(2, collections.length());
		assertFalse(collections.toString().contains("place-tj-1"));
	}

	@Test
	public void aRowSwipedOpenStaysOpen() {
		View row = main.findViewById(R.id.common_xlistview_action_listview).findViewById(R.id.list_item_hsv);
		int button = row.findViewById(R.id.list_item_collection_btn_collect).getWidth();
		long t = SystemClock.uptimeMillis();
		// Presses at x 300 and then drags left 10 pixels every 20 ms.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
		// Stops short of twice the button width; for a 100-pixel button the moves run from 290
		// down to 110.
		for (int x = 290; x > 300 - button * 2; x -= 10) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, x, 10, 0));
		}
		// Releases at twice the button width to the left of the press.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_UP, 300 - button * 2, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The row settles open by exactly the button's width, even though it was dragged twice as
		// far.
		assertEquals(button, row.getScrollX());
	}

	@Test
	public void twoRowsTappedBeforeTheFirstAnswerBothGo() throws Exception {
		// Built before the first tap, so it stays bound to the original second place even after
		// the list changes.
		View second = adapter().getView(1, null, null);
		adapter().getView(0, null, null).findViewById(R.id.list_item_collection_btn_collect).performClick();
		// the second tap comes while the list still waits for the first answer
		JSONObject user1 = server.data().getJSONArray("users").getJSONObject(0);
		// A shrinking server list shows the first request has reached the server; the second tap
		// then follows before the list has handled that answer.
		while (user1.getJSONArray("collections").length() == 3) {
			Thread.sleep(20);
		}
		second.findViewById(R.id.list_item_collection_btn_collect).performClick();
		// Both removals must land on the server and in the list, leaving one place.
		waitFor("both answers", () -> user1.optJSONArray("collections").length() == 1 && names().size() == 1);
		assertEquals(Arrays.asList("五大道咖啡馆"), names());
	}

	@Test
	public void aPageArrivingAfterTheScreenClosedIsDropped() throws Exception {
		// Read by reflection because the test only needs the fragment's private page counter.
		UserFragment user = ReflectionHelpers.getField(main, "mUserFragment");
		// user-1's second page is empty
		main.findViewById(R.id.common_xlistview_action_listview).findViewById(R.id.xlistview_footer_content).performClick();
		// Destroys the screen while the page request is pending.
		controller.pause().stop().destroy();
		// The field reaching 3 is the sign the test waits for that the answer was handled after
		// the screen closed.
		waitFor("the second page", () -> (int) ReflectionHelpers.getField(user, "mPageNum") == 3);
		// A short settle catches anything the late answer posted.
		settle(100);
	}

	@Test
	public void afterALogOutAnotherUsersLogInShowsThatUsersPlaces() throws Exception {
		main.findViewById(R.id.user_header_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		setting.findViewById(R.id.setting_logout).performClick();
		assertTrue(setting.isFinishing());
		// Log-out finishes settings with the LoginOut result and clears the user's uuid in both
		// places checked below.
		assertEquals(MainTabActivity.LoginOut, shadowOf(setting).getResultCode());
		assertNull(BaseApplication.getInstance().mUserUuid);
		assertNull(BaseApplication.getInstance().mSharedPreferences.getUUID());

		// Delivers that result to the tabs by hand, since both activities live in this one test.
		shadowOf(main).receiveResult(intent, MainTabActivity.LoginOut, null);
		waitFor("the log-in page", () -> main.findViewById(R.id.fragment_login_tel) != null
				&& main.findViewById(R.id.fragment_login_tel).isShown());

		JSONArray collections = new JSONArray();
		for (String place : "tj-3 tj-4 bj-2 tj-1 tj-2".split(" ")) {
			// Each entry's insertTime is earlier than the one before, so the list order given here
			// runs from newest to oldest.
			collections.put(new JSONObject().put("placeUuid", "place-" + place).put("insertTime", "2024-05-0" + (9 - collections.length())));
		}
		server.data().getJSONArray("users").put(new JSONObject().put("uuid", "user-2").put("mobile", "13900000002")
				.put("password", "222222").put("userName", "小明").put("headImg", "head-guest.png").put("collections", collections));
		LoginFragmentTest.logInOnTab(main, "13900000002", "222222");
		// The first page holds four places, including one from another city.
		waitFor("user-2's first page", () -> names().equals(Arrays.asList("天塔旋转餐厅", "水上公园", "三里屯日料", "海河意式餐厅")));
		main.findViewById(R.id.common_xlistview_action_listview).findViewById(R.id.xlistview_footer_content).performClick();
		// The fifth and oldest collection arrives with the next page.
		waitFor("user-2's second page", () -> names().size() == 5 && names().get(4).equals("五大道咖啡馆"));
		// The new user's head is loaded into the image memory cache.
		waitFor("user-2's head", () -> ImageLoader.getInstance().getMemoryCache().keys().toString()
				.contains("head-guest.png"));
	}
}
