/*
 * Drives the event details screen, ActionInfoActivity, against the stub server. open starts it
 * with an event uuid and waits until the loading background is gone. next turns the latest started
 * Intent into the following activity after checking its class. The tests cover the shown details,
 * joining while logged out, dead buttons after a failed load, the order and payment flow, and
 * events run outside the app.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dalderel.AppTest;
import com.dalderel.Const;
import com.mx.jalroria.R;

public class ActionInfoActivityTest extends AppTest {

	/** 活动详情, opened as a row of the events tab opens it */
	private ActionInfoActivity open(String uuid) {
		// Waits on actioninfo_loading_bg going GONE, which marks that the event data has arrived.
		ActionInfoActivity a = start(uuid);
		waitFor("the event", () -> a.findViewById(R.id.actioninfo_loading_bg).getVisibility() == View.GONE);
		return a;
	}

	private static ActionInfoActivity start(String uuid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionInfoActivity.class);
		intent.putExtra("uuid", uuid);
		intent.putExtra("uuidtype", 1);
		return Robolectric.buildActivity(ActionInfoActivity.class, intent).setup().get();
	}

	/**
	 * getNextStartedActivity consumes the Intent, so each call moves to the next started activity.
	 * The class check fails here if the wrong screen opened.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String loadedUrl(Activity web) {
		// Gives the URL the shadow WebView was told to load; no page is fetched.
		return shadowOf((WebView) web.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
	}

	@Test
	public void anEventShowsItsDetailsAndComments() {
		ActionInfoActivity a = open("activity-tj-1");
		assertEquals("湖上情侣划船赛", text(a, R.id.activity_actioninfo_name));
		assertEquals("水上公园", text(a, R.id.activity_actioninfo_placename));
		assertEquals("￥99.0起/份", text(a, R.id.activity_actioninfo_price));
		assertEquals("请穿防滑鞋", text(a, R.id.activity_actioninfo_tips));
		assertEquals("报名后到北门码头签到。", ((TextView) ((LinearLayout) a.findViewById(R.id.activity_actioninfo_htmlcontent)).getChildAt(0)).getText().toString());
		// four comments: the newest three and the link to the rest
		LinearLayout comments = a.findViewById(R.id.activity_actioninfo_comment);
		// Only three rows are shown even though four comments exist; the rest sit behind the
		// more-comments link checked next.
		assertEquals(3, comments.getChildCount());
		assertEquals("报名了", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_commment)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_actioninfo_more_comment).getVisibility());
	}

	@Test
	public void joiningLoggedOutOpensTheLogin() {
		ActionInfoActivity a = open("activity-tj-1");
		a.findViewById(R.id.actioninfo_detail_toolbar_join).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void joinAndShareDoNothingWhileTheLoadHasFailed() {
		logIn();
		// Stopping the server after logging in lets the login succeed while the event load fails.
		server.stop();
		ActionInfoActivity a = start("activity-tj-1");
		waitFor("the reload button", () -> a.findViewById(R.id.actioninfo_loading_re_btn).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.actioninfo_detail_toolbar_join).performClick();
		a.findViewById(R.id.actioninfo_detail_toolbar_share).performClick();
		// Null means neither tap started any activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void joiningOrdersTheChosenNumberAndPaysThatOrder() throws Exception {
		logIn();
		ActionInfoActivity a = open("activity-tj-1");
		a.findViewById(R.id.actioninfo_detail_toolbar_join).performClick();
		ActionInfoSureActivity sure = next(a, ActionInfoSureActivity.class);
		// One press of action_info_jia before joining; the stored order must then have totalNum 2.
		sure.findViewById(R.id.action_info_jia).performClick();
		sure.findViewById(R.id.action_info_sure_join).performClick();
		waitFor("the order", sure::isFinishing);

		// The newest order is the last entry the server appended to its data.
		JSONArray orders = server.data().getJSONArray("orders");
		JSONObject order = orders.getJSONObject(orders.length() - 1);
		assertEquals("activity-tj-1", order.getString("activityUuid"));
		assertEquals("user-1", order.getString("appUserUuid"));
		assertEquals(2, order.getInt("totalNum"));
		assertEquals("pay0", order.getString("orderState"));

		HadPayActivity hadPay = next(sure, HadPayActivity.class);
		hadPay.findViewById(R.id.hadpay_pay).performClick();
		PayActionWebViewActivity pay = next(hadPay, PayActionWebViewActivity.class);
		// The payment page URL is built from Const.host and the uuid of the order just created.
		assertEquals(Const.host + "activityOrder/payActivityOrder?activityOrderUuid=" + order.getString("uuid"), loadedUrl(pay));
	}

	@Test
	public void anOutsideEventOpensItsBuyPageOrHasEnded() {
		logIn();
		ActionInfoActivity a = open("activity-bj-1");
		a.findViewById(R.id.actioninfo_detail_toolbar_join).performClick();
		// The confirm button of the dialog leads to the event's buy page in WebViewActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_generic_btn_button1).performClick();
		WebViewActivity web = next(a, WebViewActivity.class);
		assertEquals(Const.host + "buy/activity-bj-1", loadedUrl(web));

		// activity-bj-2 has ended, so joining only shows a toast and starts nothing.
		ActionInfoActivity ended = open("activity-bj-2");
		ended.findViewById(R.id.actioninfo_detail_toolbar_join).performClick();
		assertEquals("活动已经结束了哎.....", toastText());
		assertNull(shadowOf(ended).getNextStartedActivity());
	}
}
