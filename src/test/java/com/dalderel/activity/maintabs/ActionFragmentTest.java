package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.activity.ActionInfoActivity;
import com.mx.jalroria.R;

public class ActionFragmentTest extends AppTest {

	@Test
	public void theEventsTabListsTheCitysEventsAndOpensOne() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		main.findViewById(R.id.activity_maintab_tabhost_rl2).performClick();
		main.getFragmentManager().executePendingTransactions();
		ListView list = null;
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof ActionFragment) {
				list = (ListView) f.getView().findViewById(R.id.common_xlistview_listview);
			}
		}
		ListView events = list;
		// the city is 天津 (tj) until another is chosen: its one event, none of 北京's
		waitFor("the events", () -> events.getCount() > events.getHeaderViewsCount() + events.getFooterViewsCount());
		assertEquals(1, events.getCount() - events.getHeaderViewsCount() - events.getFooterViewsCount());
		View row = events.getAdapter().getView(events.getHeaderViewsCount(), null, events);
		assertEquals("湖上情侣划船赛", ((TextView) row.findViewById(R.id.list_item_action_name)).getText().toString());

		row.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActionInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("activity-tj-1", intent.getStringExtra("uuid"));
		assertEquals(1, intent.getIntExtra("uuidtype", 0));
	}
}
