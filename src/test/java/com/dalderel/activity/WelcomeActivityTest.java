package com.dalderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.dalderel.AppTest;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

public class WelcomeActivityTest extends AppTest {

	@Test
	public void firstStartShowsTheGuideLaterStartsGoStraightToTheTabs() {
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(first.isFinishing());

		// 翻到最后一页, 按钮进入主界面, 引导页关闭
		GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) guidePage.findViewById(R.id.activity_guide_vp);
		pager.setCurrentItem(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.page_item_btn).performClick();
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(guidePage).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guidePage.isFinishing());

		// 同一版本再次启动: 没有引导页, 一秒后进入主界面
		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(shadowOf(later).peekNextStartedActivity());
		waitFor("the tabs", () -> shadowOf(later).peekNextStartedActivity() != null);
		assertEquals(MainTabActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}
}
