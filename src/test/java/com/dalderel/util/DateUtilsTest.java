package com.dalderel.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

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

	@Test
	public void theTimeOfDayKeepsTheNoonHour() {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is now between 12:00 and 13:00
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
		try {
			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(DateUtils.getTimeMinuteIntArray_To_Long());
			assertEquals(12, time.get(Calendar.HOUR_OF_DAY));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
