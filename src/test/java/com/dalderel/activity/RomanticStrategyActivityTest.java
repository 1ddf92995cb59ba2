/*
 * Tests the article screen, RomanticStrategyActivity, opened by tapping rows of the feed on
 * MainTabActivity. main is kept in a field so a test can return to the feed after finishing the
 * article. The tests cover the shown content and comments, collecting and uncollecting as seen on
 * the server, in the feed row and in BaseApplication.mArticleData, posting comments, sharing, the
 * place popup, and reloading after a failed load.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.Const;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;

public class RomanticStrategyActivityTest extends AppTest {

	/**
	 * Set by tapFeedRow; each tap builds a new MainTabActivity.
	 */
	private MainTabActivity main;

	/** Taps feed row position on the 发现 tab; returns the Intent it starts */
	private Intent tapFeedRow(int position) {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The feed is ready once BaseApplication holds all four stub articles.
		waitFor("feed", () -> BaseApplication.getInstance().mArticleData.size() == 4);
		XListView list = (XListView) main.findViewById(R.id.common_xlistview_listview);
		// position + 1 skips the XListView header at position 0.
		list.getAdapter().getView(position + 1, null, list).findViewById(R.id.list_item_article_all).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private RomanticStrategyActivity openFromFeed(int position) {
		RomanticStrategyActivity article = Robolectric.buildActivity(RomanticStrategyActivity.class,
				tapFeedRow(position)).setup().get();
		// Waits on article_loading_bg going GONE, which marks that the article has loaded.
		waitFor("article", () -> article.findViewById(R.id.article_loading_bg).getVisibility() == View.GONE);
		return article;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void articleOpensFromTheFeedWithBodyCommentsAndAuthor() {
		RomanticStrategyActivity article = openFromFeed(1);
		assertEquals("河边的烛光晚餐", text(article, R.id.article_name));
		assertEquals("小鹿", text(article, R.id.article_author_name));
		assertEquals("爱吃爱逛的天津姑娘", text(article, R.id.article_author_say));
		assertEquals("230次浏览", text(article, R.id.activity_article_read));
		LinearLayout body = (LinearLayout) article.findViewById(R.id.activity_article_htmlcontent);
		assertEquals(3, body.getChildCount());
		assertEquals("傍晚的海河边，点上一支蜡烛。", ((TextView) body.getChildAt(0)).getText().toString());
		LinearLayout comments = (LinearLayout) article.findViewById(R.id.activity_article_comment);
		assertEquals(3, comments.getChildCount());
		assertEquals("意面很好吃", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_commment)).getText().toString());
		article.findViewById(R.id.activity_article_more_comment).performClick();
		Intent all = shadowOf(article).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("place-tj-1", all.getStringExtra("uuid"));
	}

	@Test
	public void collectingInTheArticleAndUncollectingInTheFeedChangeTheCount() {
		logIn();
		RomanticStrategyActivity article = openFromFeed(3);
		// The stub data gives article-tj-3 a count of 8, which one collect raises to 9.
		assertEquals("8", text(article, R.id.article_detail_coll_num));
		article.findViewById(R.id.article_detail_toolbar_coll).performClick();
		waitFor("collected", () -> "9".equals(text(article, R.id.article_detail_coll_num)));
		assertEquals("收藏成功~", toastText());
		assertEquals("已收藏", text(article, R.id.article_detail_coll_tv));
		assertTrue(article.findViewById(R.id.article_detail_coll_ico).isSelected());
		// The server's own data must agree with the count the screen shows.
		assertEquals(9, serverCount("article-tj-3"));
		article.finish();

		XListView list = (XListView) main.findViewById(R.id.common_xlistview_listview);
		// Position 4 is article index 3 after the header, the same article openFromFeed(3) opened.
		View row = list.getAdapter().getView(4, null, list);
		View coll = row.findViewById(R.id.list_item_article_bg_collection);
		assertEquals("9", ((TextView) coll.findViewById(R.id.list_item_article_collection_num)).getText().toString());
		coll.performClick();
		// Waits for the server first, then for the row text, which may update later.
		waitFor("uncollected", () -> serverCount("article-tj-3") == 8);
		waitFor("row", () -> "8".equals(((TextView) coll.findViewById(R.id.list_item_article_collection_num)).getText().toString()));
		assertEquals(0, BaseApplication.getInstance().mArticleData.get(3).getIfCollection());
	}

	/** The collection count of an article on the server */
	private int serverCount(String uuid) {
		// A linear search over the server's articles; -1 means the uuid is absent.
		JSONArray all = server.data().optJSONArray("articles");
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i).optString("uuid").equals(uuid)) {
				return all.optJSONObject(i).optInt("collectionCount");
			}
		}
		return -1;
	}

	@Test
	public void collectingLoggedOutOpensLogin() {
		RomanticStrategyActivity article = openFromFeed(1);
		article.findViewById(R.id.article_detail_toolbar_coll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCommentPostsAndShowsAndATooLongOneIsRefused() throws Exception {
		logIn();
		RomanticStrategyActivity article = openFromFeed(1);
		EditText field = (EditText) article.findViewById(R.id.article_detail_toolbar_comment_et);
		// 1001 copies of one character, built by replacing the NULs of a new char array; the
		// screen refuses this length.
		field.setText(new String(new char[1001]).replace('\0', '字'));
		article.findViewById(R.id.article_detail_toolbar_comment_btn).performClick();
		assertEquals("内容太长了,请删减哦~", toastText());
		field.setText("约会好去处");
		article.findViewById(R.id.article_detail_toolbar_comment_btn).performClick();
		LinearLayout comments = (LinearLayout) article.findViewById(R.id.activity_article_comment);
		// The three shown comments plus the new one, appended at index 3.
		waitFor("comment", () -> comments.getChildCount() == 4);
		View mine = comments.getChildAt(3);
		assertEquals("约会好去处", ((TextView) mine.findViewById(R.id.comment_commment)).getText().toString());
		assertEquals("小雨", ((TextView) mine.findViewById(R.id.comment_name)).getText().toString());
		assertEquals("", field.getText().toString());
		JSONArray all = server.data().getJSONArray("comments");
		// The server now holds 15 comments, and the new one is last, at index 14.
		assertEquals(15, all.length());
		assertEquals("place-tj-1", all.getJSONObject(14).getString("objectUuid"));
	}

	@Test
	public void shareStartsTheChooserWithTheLink() {
		RomanticStrategyActivity article = openFromFeed(1);
		article.findViewById(R.id.article_detail_toolbar_share).performClick();
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text must contain the article's share link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Const.shareArticle + "article-tj-1"));
	}

	@Test
	public void thePlacePopupDialsAndOpensTheMap() {
		RomanticStrategyActivity article = openFromFeed(1);
		article.findViewById(R.id.article_info).performClick();
		// The popup is found through the application's shadow, which records the latest shown
		// PopupWindow.
		PopupWindow pop = shadowOf(article.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View info = pop.getContentView();
		assertEquals("人均消费:180元", ((TextView) info.findViewById(R.id.popupwindows_placeinfo_avgprice)
				.findViewById(R.id.common_handy_item_htv)).getText().toString());
		info.findViewById(R.id.popupwindows_placeinfo_tel).performClick();
		Intent dial = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:022-23300001", dial.getDataString());
		info.findViewById(R.id.popupwindows_placeinfo_addr).performClick();
		Intent map = shadowOf(article).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The popup's address passes the place coordinates on to MapActivity.
		assertEquals(39.1336, map.getDoubleExtra("singlePlaceLatitude", 0), 1e-9);
		assertEquals("天津市和平区海河东路1号", map.getStringExtra("placeAddress"));
	}

	@Test
	public void aFailedLoadOffersTheReloadButton() throws Exception {
		Intent intent = tapFeedRow(1);
		// Stopping after the tap lets the feed load while the article request fails.
		server.stop();
		RomanticStrategyActivity article = Robolectric.buildActivity(RomanticStrategyActivity.class, intent)
				.setup().get();
		View reload = article.findViewById(R.id.acticle_loading_re_btn);
		waitFor("reload button", () -> reload.getVisibility() == View.VISIBLE);
		// with no article, the toolbar's buttons do nothing
		article.findViewById(R.id.article_map).performClick();
		article.findViewById(R.id.article_info).performClick();
		article.findViewById(R.id.article_detail_toolbar_share).performClick();
		assertNull(shadowOf(article).getNextStartedActivity());
		// Restarts on the same port so the reload button's request can succeed.
		server.start(new URL(Const.host).getPort());
		reload.performClick();
		waitFor("article", () -> article.findViewById(R.id.article_loading_bg).getVisibility() == View.GONE);
		assertEquals("河边的烛光晚餐", text(article, R.id.article_name));
	}
}
