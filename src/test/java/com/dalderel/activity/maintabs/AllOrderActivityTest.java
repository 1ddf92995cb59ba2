/*
 * Tests the "my orders" screen, with unpaid orders on pager tab 0 and paid ones on tab 1. It
 * covers the rows and the screens they open, moving a paid order, scrolls during reloads,
 * long-press deletions and a held press. Helpers switch the pager and wait for the list, count
 * data rows without header or footer, and read rows and uuids by data index. addOrders grows the
 * server's order array before the screen opens, and results are checked both in the list and in
 * the server data.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dalderel.AppTest;
import com.dalderel.Const;
import com.dalderel.activity.ActionInfoToPayActivity;
import com.dalderel.activity.NoteActivity;
import com.dalderel.activity.PayActionWebViewActivity;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;

public class AllOrderActivityTest extends AppTest {

	/**
	 * Set by open(), so every test calls open() before touching the screen.
	 */
	private AllOrderActivity orders;

	/** 我的订单 as the settings open it, logged in */
	private void open() {
		// Orders belong to a user, so log-in comes before the build.
		logIn();
		orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
	}

	/** The list of tab 0 (待付款) or 1 (已付款), once it shows the given number of orders */
	private ListView tab(int position, int count) {
		((ViewPager) orders.findViewById(R.id.activity_allorder_viewpager)).setCurrentItem(position);
		// A fragment pager adapter tags its fragments "android:switcher:<pager id>:<position>",
		// which is how the page's fragment is found.
		View page = orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.activity_allorder_viewpager + ":" + position).getView();
		ListView list = (ListView) page.findViewById(R.id.common_xlistview_listview);
		// Needs more laid-out children than rows, so header and row views exist for row(); for
		// example, 1 order needs at least 2 children.
		waitFor(count + " orders", () -> rows(list) == count && list.getChildCount() > count);
		return list;
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
		// Child index equals header count plus data index only while the list is scrolled to the
		// top.
		return list.getChildAt(list.getHeaderViewsCount() + i).findViewById(R.id.item_order_ll);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabsListTheUsersOrdersAndOpenThem() {
		open();
		ListView unpaid = tab(0, 1);
		View row = row(unpaid, 0);
		assertEquals("未付款", text(row, R.id.item_order_status));
		// The first order was placed for a quantity of 2.
		assertEquals("数量:2", text(row, R.id.item_order_ordernumber));
		row.performClick();
		Intent intent = shadowOf(orders).getNextStartedActivity();
		assertEquals(ActionInfoToPayActivity.class.getName(), intent.getComponent().getClassName());
		ActionInfoToPayActivity toPay = Robolectric.buildActivity(ActionInfoToPayActivity.class, intent).setup().get();
		// This button on the order's detail screen starts the web pay screen.
		toPay.findViewById(R.id.action_info_sure_join2).performClick();
		intent = shadowOf(toPay).getNextStartedActivity();
		PayActionWebViewActivity pay = Robolectric.buildActivity(PayActionWebViewActivity.class, intent).setup().get();
		// The pay page URL is the host plus the order's uuid as a query parameter.
		assertEquals(Const.host + "activityOrder/payActivityOrder?activityOrderUuid=order-1",
				shadowOf((WebView) pay.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());

		ListView paid = tab(1, 1);
		row = row(paid, 0);
		assertEquals("已付款", text(row, R.id.item_order_status));
		row.performClick();
		intent = shadowOf(orders).getNextStartedActivity();
		assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
		// Looks the number up through the decor view because the field sits in the window's
		// content.
		assertEquals("订单号:20240420093000102", text(note.getWindow().getDecorView(), R.id.note_no));
	}

	@Test
	public void aPaidOrderMovesToThePaidTab() {
		// Marking the order paid before the screen opens means both tabs load the new state on
		// their first fetch.
		server.markPaid("order-1");
		open();
		tab(0, 0);
		// An empty unpaid list reports itself with this toast.
		waitFor("the end of the unpaid orders", () -> "没有未付款的订单~".equals(toastText()));
		// The paid tab now holds both orders.
		tab(1, 2);
	}

	/** Copies of the two orders, one unpaid and one paid in turn, as order-3 up to order-last */
	private void addOrders(int last) throws Exception {
		// Local name for the server's array; it hides the screen field of the same name.
		JSONArray orders = server.data().getJSONArray("orders");
		for (int i = 3; i <= last; i++) {
			// i % 2 alternates between the two original orders: 3 copies index 1 and 4 copies
			// index 0, so addOrders(4) gives each tab two orders and addOrders(6) gives each tab
			// three.
			orders.put(new JSONObject(orders.getJSONObject(i % 2).toString()).put("uuid", "order-" + i)
					.put("insertTime", "2024-04-0" + i + " 10:00:00"));
		}
	}

	/** A scroll while either tab reloads, with more orders than the screen shows */
	@Test
	public void aScrollWhileAPullReloadsTheOrdersKeepsTheList() throws Exception {
		addOrders(4);
		open();
		// Runs the same check on tab 0 and then tab 1.
		for (int position = 0; position < 2; position++) {
			XListView list = (XListView) tab(position, 2);
			list.autoShowRefreshHead();
			list.scrollListBy(300);
			// The reload interrupted by the scroll must end with the same two rows.
			waitFor("the orders again", () -> rows(list) == 2);
		}
	}

	/**
	 * On a tab of three orders, a long press on the first and 取消 keeps every order, a long press
	 * on the second and 确认 deletes that one alone, on the server and from the list
	 */
	private void deleteTheSecondOrder(int position) throws Exception {
		ListView list = tab(position, 3);
		// Records the uuids shown before any action, so the checks can follow the orders by
		// identity as rows shift.
		String[] uuids = { uuid(list, 0), uuid(list, 1), uuid(list, 2) };
		// Total across both tabs, since the server keeps a single array.
		int all = server.data().getJSONArray("orders").length();
		row(list, 0).performLongClick();
		// button2 cancels, and no request must follow.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button2).performClick();
		row(list, 1).performLongClick();
		// button1 confirms the deletion of the second row's order.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		waitFor("the deletion", () -> rows(list) == 2 && !orders().contains(uuids[1]));
		assertEquals(all - 1, server.data().getJSONArray("orders").length());
		assertTrue(orders().contains(uuids[0]) && orders().contains(uuids[2]));
		// The third order moves up into the emptied slot.
		assertEquals(uuids[2], uuid(list, 1));
	}

	/** Two deletions confirmed one after the other, the second on the rows shown before the first's answer */
	@Test
	@Config(qualifiers = "h800dp")
	public void twoQuickDeletionsDropTheTwoPressedOrders() throws Exception {
		addOrders(6);
		open();
		ListView list = tab(0, 3);
		String[] uuids = { uuid(list, 0), uuid(list, 1), uuid(list, 2) };
		row(list, 0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		// the first answer comes while the list still shows the three orders
		Thread.sleep(500);
		// Index 1 of the stale rows is the second order, which is the one that must be deleted.
		row(list, 1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		waitFor("the deletions", () -> rows(list) == 1);
		// After both deletions only the third order remains, now at the top.
		assertEquals(uuids[2], uuid(list, 0));
		assertTrue(orders().contains(uuids[2]) && !orders().contains(uuids[1]));
	}

	/** A press held on an order only asks to delete it, and opens no pay screen */
	@Test
	public void aHeldPressOnlyAsks() {
		open();
		View row = row(tab(0, 1), 0);
		long down = SystemClock.uptimeMillis();
		// Holds the press down with no up event.
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advancing the clock a second passes the long-press timeout while the finger is still
		// down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		// Runs anything the up event posted, such as a click, before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A click would have started the pay screen, so no started activity proves the release did
		// not also count as a tap.
		assertNull(shadowOf(orders).getNextStartedActivity());
	}

	private static String uuid(ListView list, int i) {
		// getItemAtPosition counts header views, hence the offset.
		return ((OrderWithAction) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getActionOrder().getUuid();
	}

	private String orders() {
		// The server's orders as text, for contains checks on uuids.
		return server.data().optJSONArray("orders").toString();
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void aLongPressAsksThenDeletesThePressedOrderOnly() throws Exception {
		addOrders(6);
		open();
		// The same deletion check is run on both tabs, each holding three orders after
		// addOrders(6).
		deleteTheSecondOrder(0);
		deleteTheSecondOrder(1);
	}
}
