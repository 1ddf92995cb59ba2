/*
 * Tests the events tab: its list contents for the current city, opening an event, a scroll during
 * a pull refresh, and a failed load that arrives after the screen is destroyed. A helper selects
 * the tab and digs the fragment's list out of the fragment manager. Each test builds a fresh
 * MainTabActivity against the stub server.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dalderel.AppTest;
import com.dalderel.activity.ActionInfoActivity;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;

public class ActionFragmentTest extends AppTest {

	/** The list of the events tab, which this opens */
	private static XListView eventsTab(MainTabActivity main) {
		// Selecting the tab only queues a fragment transaction, and executing it makes the
		// fragment's view exist before the search below.
		main.findViewById(R.id.activity_maintab_tabhost_rl2).performClick();
		main.getFragmentManager().executePendingTransactions();
		XListView list = null;
		// Returns null if no ActionFragment is attached, so a later call on the result fails at
		// once.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof ActionFragment) {
				list = (XListView) f.getView().findViewById(R.id.common_xlistview_listview);
			}
		}
		return list;
	}

	@Test
	public void theEventsTabListsTheCitysEventsAndOpensOne() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView events = eventsTab(main);
		// the city is 天津 (tj) until another is chosen: its one event, none of 北京's
		waitFor("the events", () -> events.getCount() > events.getHeaderViewsCount() + events.getFooterViewsCount());
		assertEquals(1, events.getCount() - events.getHeaderViewsCount() - events.getFooterViewsCount());
		// Builds the first data row from the adapter, at the position just past the headers.
		View row = events.getAdapter().getView(events.getHeaderViewsCount(), null, events);
		assertEquals("湖上情侣划船赛", ((TextView) row.findViewById(R.id.list_item_action_name)).getText().toString());

		// The row view handles its own click, so pressing it starts the detail screen even though
		// it is not attached to the list.
		row.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActionInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("activity-tj-1", intent.getStringExtra("uuid"));
		// uuidtype 1 marks an event, while place rows in the user tab pass 2.
		assertEquals(1, intent.getIntExtra("uuidtype", 0));
	}

	@Test
	public void aScrollWhileAPullReloadsTheEventsKeepsTheList() throws Exception {
		// a second event of 天津: more than the screen shows
		JSONArray all = server.data().getJSONArray("activities");
		// Copying the first event keeps its city and other fields and changes only the uuid, so
		// the feed for the city gains a second entry.
		all.put(new JSONObject(all.getJSONObject(0).toString()).put("uuid", "activity-tj-2"));
		XListView events = eventsTab(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		// A count of 4 includes the list's header and footer views along with the two events.
		waitFor("the events", () -> events.getCount() == 4);
		events.autoShowRefreshHead();
		events.scrollListBy(300);
		// After the reload is scrolled mid-refresh, the list must come back with the same count
		// rather than losing or doubling rows.
		waitFor("the events again", () -> events.getCount() == 4);
	}

	@Test
	public void aFailedLoadThatReturnsAfterTheScreenIsGoneIsDropped() throws Exception {
		ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
		// With the server stopped, the events fetch started by the tab click can only fail.
		server.stop();
		eventsTab(main.get());
		// The activity is destroyed before that failure is delivered.
		main.pause().stop().destroy();
		// the failed fetch answers the fragment that has left the destroyed activity
		settle(500);
	}
}
