package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.dalderel.AppTest;
import com.dalderel.Const;
import com.dalderel.activity.ActionInfoToPayActivity;
import com.dalderel.activity.NoteActivity;
import com.dalderel.activity.PayActionWebViewActivity;
import com.mx.jalroria.R;

public class AllOrderActivityTest extends AppTest {

	private AllOrderActivity orders;

	/** 我的订单 as the settings open it, logged in */
	private void open() {
		logIn();
		orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
	}

	/** The list of tab 0 (待付款) or 1 (已付款), once it shows the given number of orders */
	private ListView tab(int position, int count) {
		((ViewPager) orders.findViewById(R.id.activity_allorder_viewpager)).setCurrentItem(position);
		View page = orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.activity_allorder_viewpager + ":" + position).getView();
		ListView list = (ListView) page.findViewById(R.id.common_xlistview_listview);
		waitFor(count + " orders", () -> rows(list) == count && list.getChildCount() > count);
		return list;
	}

	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int i) {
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
		assertEquals("数量:2", text(row, R.id.item_order_ordernumber));
		row.performClick();
		Intent intent = shadowOf(orders).getNextStartedActivity();
		assertEquals(ActionInfoToPayActivity.class.getName(), intent.getComponent().getClassName());
		ActionInfoToPayActivity toPay = Robolectric.buildActivity(ActionInfoToPayActivity.class, intent).setup().get();
		toPay.findViewById(R.id.action_info_sure_join2).performClick();
		intent = shadowOf(toPay).getNextStartedActivity();
		PayActionWebViewActivity pay = Robolectric.buildActivity(PayActionWebViewActivity.class, intent).setup().get();
		assertEquals(Const.host + "activityOrder/payActivityOrder?activityOrderUuid=order-1",
				shadowOf((WebView) pay.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());

		ListView paid = tab(1, 1);
		row = row(paid, 0);
		assertEquals("已付款", text(row, R.id.item_order_status));
		row.performClick();
		intent = shadowOf(orders).getNextStartedActivity();
		assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
		assertEquals("订单号:20240420093000102", text(note.getWindow().getDecorView(), R.id.note_no));
	}

	@Test
	public void aPaidOrderMovesToThePaidTab() {
		server.markPaid("order-1");
		open();
		tab(0, 0);
		waitFor("the end of the unpaid orders", () -> "没有未付款的订单~".equals(toastText()));
		tab(1, 2);
	}

	@Test
	public void aDeletedOrderIsGoneFromTheServer() throws Exception {
		open();
		ListView unpaid = tab(0, 1);
		row(unpaid, 0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		waitFor("the deletion", () -> rows(unpaid) == 0);
		assertEquals(1, server.data().getJSONArray("orders").length());
		assertFalse(server.data().getJSONArray("orders").toString().contains("order-1"));
	}
}
