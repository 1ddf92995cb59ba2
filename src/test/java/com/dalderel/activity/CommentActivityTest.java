/*
 * Tests CommentActivity, which lists an object's comments in an XListView. Every adapter count
 * includes the header and footer, hence the "+ 2". The tests page through comments with footer
 * taps, check an object with none, and check that a recycled row keeps the avatar it was last
 * bound to.
 */
package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.Const;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class CommentActivityTest extends AppTest {

	/** Opens the comments of an object as RomanticStrategyActivity does */
	private XListView open(String uuid) {
		Intent intent = new Intent().putExtra("uuid", uuid);
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		return (XListView) comments.findViewById(R.id.activity_comment_listview);
	}

	/** The refresh header's spinner */
	private static View spinner(XListView list) {
		// Position 0 is the XListView header, so getView returns the header itself with its
		// spinner.
		return list.getAdapter().getView(0, null, list).findViewById(R.id.xlistview_header_progressbar);
	}

	@Test
	public void commentsLoadPageByPage() {
		XListView list = open("place-tj-1");
		// Page 1 holds four comments; the header and footer make the count six.
		waitFor("page 1", () -> list.getAdapter().getCount() == 4 + 2);
		assertEquals(View.INVISIBLE, spinner(list).getVisibility());
		// A footer tap goes through startLoadMore and asks for the next page.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> list.getAdapter().getCount() == 5 + 2);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the end", () -> "评论加载完成".equals(toastText()));
		// After the last page the footer content is hidden, which means loading more has been
		// turned off.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void anObjectWithNoCommentsStopsRefreshing() {
		XListView list = open("place-tj-3");
		waitFor("no comments", () -> "暂无评论".equals(toastText()));
		assertEquals(View.INVISIBLE, spinner(list).getVisibility());
	}

	@Test
	public void aReusedRowKeepsItsOwnAvatar() {
		XListView list = open("place-tj-1");
		waitFor("page 1", () -> list.getAdapter().getCount() == 4 + 2);
		ListAdapter rows = list.getAdapter();
		// Position 1 is the first comment row, built without a view to recycle.
		View row = rows.getView(1, null, list);
		ImageView head = (ImageView) row.findViewById(R.id.comment_head);
		waitFor("小雨's avatar", () -> picture(head) != null);
		Bitmap own = picture(head);
		String other = Const.imghost + "head-guest.png";
		// Removing the other avatar from memory forces it onto the asynchronous load path.
		MemoryCacheUtils.removeFromCache(other, ImageLoader.getInstance().getMemoryCache());
		rows.getView(2, row, list); // 大桥's avatar comes from a worker thread
		rows.getView(1, row, list); // 小雨's at once from memory
		waitForImage(other);
		// The late callback for the other avatar must not replace the picture the row was bound to
		// last.
		assertSame(own, picture(head));
	}
}
