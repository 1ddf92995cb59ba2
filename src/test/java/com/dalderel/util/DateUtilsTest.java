package com.dalderel.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The label of an event's join button rests on DateUtils.getActionStatus. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	private static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	@Test
	public void actionStatusFollowsTheDates() {
		assertEquals(1, DateUtils.getActionStatus(day(1), day(5)));
		assertEquals(2, DateUtils.getActionStatus(day(-5), day(-1)));
		// the first and the last day count as running
		assertEquals(0, DateUtils.getActionStatus(day(0), day(0)));
		assertEquals(-1, DateUtils.getActionStatus("soon", day(1)));
	}
}
