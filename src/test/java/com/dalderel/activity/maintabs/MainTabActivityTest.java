/*
 * Tests the main tab screen. It checks which fragment each tab shows, the action-bar title and the
 * selected tab, the user tab after log-in, and a recreation. It also covers choosing a city, which
 * stores the code and swaps the feed, and the start-up location fix shown as an address. shown()
 * settles the main looper and then requires at most one fragment to be visible, so every tab check
 * also confirms that the other fragments are hidden.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import com.baidu.location.LocationClient;
import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.entity.Article;
import com.mx.jalroria.R;

public class MainTabActivityTest extends AppTest {

	private MainTabActivity start() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** The one fragment of the tab container that shows */
	private Fragment shown(MainTabActivity tabs) {
		// Runs queued fragment transactions first, or a tab switch may not yet be applied.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment shown = null;
		for (Fragment f : tabs.getFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				// A second visible fragment fails here.
				assertEquals(null, shown);
				shown = f;
			}
		}
		return shown;
	}

	private String title(MainTabActivity tabs) {
		return ((TextView) tabs.getActionBar().getCustomView().findViewById(R.id.actionbar_custom_name))
				.getText().toString();
	}

	@Test
	public void tabsShowTheirFragmentsAndTab4FollowsTheLogin() {
		MainTabActivity tabs = start();
		assertTrue(shown(tabs) instanceof FindFragment);
		assertEquals("发现", title(tabs));
		int[] rl = { R.id.activity_maintab_tabhost_rl1, R.id.activity_maintab_tabhost_rl2,
				R.id.activity_maintab_tabhost_rl3, R.id.activity_maintab_tabhost_rl4 };
		Class<?>[] fragments = { FindFragment.class, ActionFragment.class, GoFragment.class, LoginFragment.class };
		String[] titles = { "发现", "活动", "去哪", "登录" };
		// The order 1, 2, 3, 0 makes every click a real change and ends on the first tab.
		for (int i : new int[] { 1, 2, 3, 0 }) {
			tabs.findViewById(rl[i]).performClick();
			assertEquals(fragments[i], shown(tabs).getClass());
			assertEquals(titles[i], title(tabs));
			for (int j = 0; j < 4; j++)
				assertEquals(i == j, tabs.findViewById(rl[j]).isSelected());
		}

		// 在"我的"页登录后, 换成用户页
		tabs.findViewById(rl[3]).performClick();
		Fragment login = shown(tabs);
		((EditText) login.getView().findViewById(R.id.fragment_login_tel)).setText(MOBILE);
		((EditText) login.getView().findViewById(R.id.fragment_login_pwd)).setText(PASSWORD);
		login.getView().findViewById(R.id.fragment_login_login).performClick();
		// Log-in replaces the log-in fragment with the user fragment in the same tab.
		waitFor("the user tab", () -> shown(tabs) instanceof UserFragment);
		assertEquals("我的", title(tabs));
		assertTrue(tabs.findViewById(rl[3]).isSelected());
	}

	@Test
	public void aRecreatedScreenShowsOneTab() {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		controller.get().findViewById(R.id.activity_maintab_tabhost_rl2).performClick();
		// Recreating after switching tabs must not restore both fragments as visible.
		MainTabActivity tabs = controller.recreate().get();
		// The recreated screen starts on the discover tab again.
		assertTrue(shown(tabs) instanceof FindFragment);
		tabs.findViewById(R.id.activity_maintab_tabhost_rl2).performClick();
		assertTrue(shown(tabs) instanceof ActionFragment);
	}

	private boolean feedOf(String city) {
		List<Article> data = BaseApplication.getInstance().mArticleData;
		// Looks at the last article, so it is true only once a full load of the city has arrived;
		// an empty feed gives false.
		return !data.isEmpty() && data.get(data.size() - 1).getUuid().startsWith("article-" + city);
	}

	@Test
	public void choosingACityStoresItAndReloadsTheFeed() {
		MainTabActivity tabs = start();
		waitFor("the feed of 天津", () -> feedOf("tj"));
		// 加载完, 下拉刷新的头部收起: 第一行在列表顶上
		ListView list = (ListView) tabs.findViewById(R.id.common_xlistview_listview);
		// Child index 1 minus the first visible position is the view of adapter position 1, the
		// first article after the header, so its top must sit within one divider height of the
		// list's top.
		assertTrue(list.getChildAt(1 - list.getFirstVisiblePosition()).getTop() <= list.getDividerHeight());
		TextView city = (TextView) tabs.getActionBar().getCustomView().findViewById(R.id.city_name);
		assertEquals("天津", city.getText().toString());

		city.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.citys_gridview);
		// Grid item 1 is the second city, which the checks below expect to be 北京 with code "bj".
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

		assertEquals("北京", city.getText().toString());
		// The choice is saved under "citycode" in the "info" preferences.
		assertEquals("bj", tabs.getSharedPreferences("info", Context.MODE_PRIVATE).getString("citycode", null));
		waitFor("the feed of 北京", () -> feedOf("bj"));
		// No article of the old city remains, so the feed was replaced and not appended.
		assertFalse(BaseApplication.getInstance().mArticleData.stream().anyMatch(a -> a.getUuid().contains("tj")));
	}

	@Test
	public void theAddressOfTheStartUpFixShows() {
		// Without the permission the screen would not read the location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.13);
		fix.setLongitude(117.2);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The start-up fix comes from the last known GPS location.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "天津市和平区南京路1号");
		LocationClient client = BaseApplication.getInstance().mLocationClient;
		// Reads the location client's private geocoder and makes its lookup return the prepared
		// address.
		shadowOf((Geocoder) ReflectionHelpers.getField(client, "mGeocoder")).setFromLocation(Arrays.asList(address));

		MainTabActivity tabs = start();
		// Lets the posted location and geocoding work finish before reading the banner.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup banner = (ViewGroup) tabs.findViewById(R.id.activity_maintab_ll);
		assertEquals("天津市和平区南京路1号", ((TextView) banner.getChildAt(0)).getText().toString());
	}
}
