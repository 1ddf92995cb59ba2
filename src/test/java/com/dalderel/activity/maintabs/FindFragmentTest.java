/*
 * Tests the discover feed on the first tab: page-by-page loading until the end toast, a recycled
 * row keeping its own picture when a slower image arrives later, and a page fetch that fails after
 * the tabs are destroyed. Feed data is read from BaseApplication.mArticleData, which the loads
 * fill, and rows come from the list's adapter. The last test holds the server's port with a silent
 * socket so the request hangs until the socket is closed.
 */
package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.Const;
import com.dalderel.util.UrlUtils;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class FindFragmentTest extends AppTest {

	@Test
	public void feedLoadsTheCityPageByPage() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		BaseApplication app = BaseApplication.getInstance();
		// The first page holds four articles.
		waitFor("page 1", () -> app.mArticleData.size() == 4);
		assertEquals("本周天津约会精选", app.mArticleData.get(0).getArticleIntro());
		XListView list = (XListView) main.findViewById(R.id.common_xlistview_listview);
		// Tapping the footer asks for the next page.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> app.mArticleData.size() == 5);
		// The fifth article is data index 4, so adapter position 5 implies one header row ahead of
		// the data.
		View row = list.getAdapter().getView(5, null, list);
		assertEquals("湖上泛舟", ((TextView) row.findViewById(R.id.list_item_article_name)).getText().toString());
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// A further page with nothing new ends with this toast instead of adding rows.
		waitFor("the end", () -> "主题加载完成".equals(toastText()));
	}

	@Test
	public void aReusedRowKeepsItsOwnPicture() throws Exception {
		// 老洋房里的下午 gets a picture of its own
		server.data().getJSONArray("articles").getJSONObject(2).put("indexImage", "place-play.png");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitFor("page 1", () -> BaseApplication.getInstance().mArticleData.size() == 4);
		XListView list = (XListView) main.findViewById(R.id.common_xlistview_listview);
		ListAdapter rows = list.getAdapter();
		// Adapter position 2 shows data index 1, one row ahead of the article whose picture was
		// changed.
		View row = rows.getView(2, null, list);
		ImageView picture = (ImageView) row.findViewById(R.id.list_item_article_img);
		waitFor("河边的烛光晚餐's picture", () -> picture(picture) != null);
		Bitmap own = picture(picture);
		// Builds the cache key the adapter uses for the changed article's picture at this screen
		// width.
		String other = UrlUtils.getCustomImgUrl("place-play.png", main.mScreenWidth);
		// Dropping that entry from memory makes the next bind of that article load its picture on
		// a worker thread.
		MemoryCacheUtils.removeFromCache(other, ImageLoader.getInstance().getMemoryCache());
		rows.getView(3, row, list); // its picture comes from a worker thread
		// Rebinding the same view to position 2 is answered from memory at once, ahead of the
		// pending load for position 3.
		rows.getView(2, row, list); // the first one's at once from memory
		waitForImage(other);
		// When the slow load finishes, the reused view must still show position 2's bitmap instead
		// of being overwritten.
		assertSame(own, picture(picture));
	}

	@Test
	public void aFetchThatFailsAfterTheTabsCloseIsDropped() throws Exception {
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		// Waits for page 1 first, so only the footer's page-2 request meets the dead server.
		waitFor("page 1", () -> BaseApplication.getInstance().mArticleData.size() == 4);
		server.stop();
		// takes the request and never answers; closing it fails the request
		try (ServerSocket mute = new ServerSocket(new URL(Const.host).getPort(), 1, InetAddress.getLoopbackAddress())) {
			tabs.get().findViewById(R.id.xlistview_footer_content).performClick();
			// Destroys the screen while the request is still hanging.
			tabs.pause().stop().destroy();
		}
		// The failure arrives after the socket closes at the end of the try block; the test passes
		// if handling it on the dead screen throws nothing.
		settle(500);
	}
}
