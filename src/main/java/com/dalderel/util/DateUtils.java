/*
 * Date and time helpers built on Calendar, SimpleDateFormat and Android's formatting classes. Some
 * read the current clock and return it as text, an int array or epoch milliseconds; others parse
 * caller strings with a given or fixed pattern. ifOutOfTime and getActionStatus both compare a
 * start and end day against today at whole-day precision, one returning a label and the other a
 * numeric code.
 */
package com.dalderel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	public final static int DATE_ALL = 1;
	

	/**
	 * Mode DATE_ALL gives month-day hour:minute, unpadded and with a 12-hour hour, so 14:05 on the
	 * 7th of March gives "3-7 2:5"; mode 2 gives a full labelled date with weekday name; other
	 * modes return null.
	 */
	public static String getDate(int mode) {

		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		String mDate = null;
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes weekDays from Sunday
		// at 0.
		int w = c.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
		if (w < 0)
			w = 0;
		switch (mode) {
		case DateUtils.DATE_ALL:
			mDate = (c.get(Calendar.MONTH) + 1) + "-" // 获取当前月份
					+ c.get(Calendar.DAY_OF_MONTH) + " " // 获取当前月份的日期号码

					+ c.get(Calendar.HOUR) + ":" // 指示用于 12 小时制时间的小时

					+ c.get(Calendar.MINUTE); // 分
			break;
		case 2:
			mDate = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
					+ c.get(Calendar.DAY_OF_MONTH) + "日 " + weekDays[w]
					+ c.get(Calendar.HOUR) + "点" + c.get(Calendar.MINUTE) + "分"
					+ c.get(Calendar.SECOND) + "秒";
		default:
		}
		return mDate;
	}
	
	/**
	 * 比较时间大小
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String ifOutOfTime(String startTime, String endTime)
	{
		// 取得当前时间
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
		Date nowTimeDate = null;
		try {
			// Formatting then reparsing today drops the time of day, leaving local midnight, so
			// comparisons with the parsed days are whole-day.
			nowTimeDate = mSDF.parse(mSDF.format(new Date()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long oneDay = 1 * 24 * 60 * 60 * 1000;
		Date startTimeDate;
		Date entTimeDate;
		try {
			startTimeDate = mSDF.parse(startTime);
			entTimeDate = mSDF.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable start or end gives an empty string instead of a label.
			return "";
		}
		//大于begin小于end 进行中
		//小于begin
		if (nowTimeDate.getTime() < startTimeDate.getTime()) 
		{//即将开始
			return "即将开始";
		}
		else if (nowTimeDate.getTime() > entTimeDate.getTime())
		{//>end
			//已结束
			System.out.println(nowTimeDate.getTime() +"---"+entTimeDate.getTime());
			return "已结束";
		}
		//大于begin 小于end
		else 
		{
			// temp is a whole number of days in milliseconds; an end exactly two days away gives
			// temp = 2*oneDay, fails the first test and returns 后天结束, while zero means the end is
			// today.
			long temp = entTimeDate.getTime() - nowTimeDate.getTime();
			//end-now > 2
			if (temp > 2*oneDay)
			{
				return "进行中";
			}
			//end-now > 1
			else if (temp > oneDay)
			{
				return "后天结束";
			}
			//end-now > 0 
			else if(temp >0) {
				return "明天结束";
			}
			//end-now == 0
			return "今天结束";
		}
		
	}
	
	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @return 1:即将开始，2：已结束,0：进行中
	 */
	public static int getActionStatus(String startTime, String endTime)
	{
		// 取得当前时间
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd");
		Date nowTimeDate = null;
		try {
			nowTimeDate = mSDF.parse(mSDF.format(new Date()));
		} catch (ParseException e1) {
			e1.printStackTrace();
			// -1 signals a parse failure; the start and end days themselves count as in progress
			// (0), since only strictly earlier or later days take the other codes.
			return -1;
		}
		Date startTimeDate;
		Date entTimeDate;
		try {
			startTimeDate = mSDF.parse(startTime);
			entTimeDate = mSDF.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return -1;
		}
		//小于begin
		if (nowTimeDate.getTime() < startTimeDate.getTime()) 
		{
			return 1;
		}
		else if (nowTimeDate.getTime() > entTimeDate.getTime())
		{
			//已结束
			return 2;
		}
		//大于begin小于end 进行中
		return 0;
	}
	
	//功能：利用Calendar 获取当前时间的年，月，日等 
	//      方法：返回 int数组 
	public static int[] getDayTimeMinute_IntArray(){ 
	    // Slots are year, month 1 to 12, day of month, hour 0 to 23 and minute.
	    int time[]=new int[5]; 
	    Calendar c = Calendar.getInstance(); 
	    int year = c.get(Calendar.YEAR); 
	    int month = c.get(Calendar.MONTH)+1; //monthy要加一 
	    int day =c.get(Calendar.DAY_OF_MONTH); 
	    int hour = c.get(Calendar.HOUR_OF_DAY);//12小时制用 HOUR，24小时制用 HOUR_OF_DAY 
	    int minute = c.get(Calendar.MINUTE); 
	    time[0]=year; 
	    time[1]=month; 
	    time[2]=day; 
	    time[3]=hour; 
	    time[4]=minute; 
	    return time; 
	} 
	
	/**
	 * 判断手机是否是12小时制式
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getTimeIs24Or12(Context context) {
		String mTime = Settings.System.getString(context.getContentResolver(),
				Settings.System.TIME_12_24);
		// Any value other than "24", including an unset null setting, counts as 12-hour, so true
		// means 12-hour.
		return !"24".equals(mTime);

	}

	// 格式化日期
	public static long getDayTimeMinute_Long(String Minute,String mima) {
		// Returns 0 when parsing fails.
		long time = 0;
		SimpleDateFormat formatter = new SimpleDateFormat(mima);
		Date date;
		try {
			date = formatter.parse(Minute);
			time = date.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;

	}

	// 格式化日期
	public static String getDayTimeMinute_String(String mima) {
		return (String) DateFormat.format(mima,System.currentTimeMillis());
	}

	// 格式化日期
	public static String Long_getDayTimeMinute_String(long time,String mima) {
		return (String) DateFormat.format(mima,time);
	}
	
	// 格式化日期
	public static long getDayTimeMinute_Long() {
		return System.currentTimeMillis();
	}
	public static long getTimeMinuteIntArray_To_Long() {
		int[] timeMinute = getDayTimeMinute_IntArray();
		String time = timeMinute[3]+"";
		String minute = timeMinute[4]+"";
		// Builds unpadded text such as "9:5", which the HH:mm parser still accepts; the result is
		// that time of day on the epoch day in the default time zone, not today's timestamp.
		return getDayTimeMinute_Long(time+":"+minute,"HH:mm");
	}

	// 格式化日期
	@SuppressLint("SimpleDateFormat")
	public static Date getDate(String time) {
		// Falls back to the current moment when the text is not in yyyyMMdd form.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		try {
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	
	/**
	 * 获取周几的时间
	 * 
	 * @param context
	 * @param date
	 *            指定的时间
	 * @return 今天或者星期几
	 */
	public static String formatDate(Context context, long date) {

		// The fixed value is passed unchanged to the platform formatter as its bitmask of format
		// options.
		int FORMAT_FLAGS = 527121;
		return android.text.format.DateUtils.formatDateTime(
				context, date, FORMAT_FLAGS);
	}

}
