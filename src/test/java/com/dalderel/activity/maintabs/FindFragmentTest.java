package com.dalderel.activity.maintabs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.BaseApplication;
import com.dalderel.view.XListView;
import com.mx.jalroria.R;

public class FindFragmentTest extends AppTest {

	@Test
	public void feedLoadsTheCityPageByPage() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		BaseApplication app = BaseApplication.getInstance();
		waitFor("page 1", () -> app.mArticleData.size() == 4);
		assertEquals("本周天津约会精选", app.mArticleData.get(0).getArticleIntro());
		XListView list = (XListView) main.findViewById(R.id.common_xlistview_listview);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> app.mArticleData.size() == 5);
		View row = list.getAdapter().getView(5, null, list);
		assertEquals("湖上泛舟", ((TextView) row.findViewById(R.id.list_item_article_name)).getText().toString());
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the end", () -> "主题加载完成".equals(toastText()));
	}
}
