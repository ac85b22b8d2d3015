package com.dratefen.myutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 报表用的日期：日 yyyy-MM-dd，月 yyyy-MM
 */
public class CalendarUtil {

	private static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String month(Calendar c) {
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}

	/** 本周一（周一为一周的第一天） */
	private static Calendar monday() {
		Calendar c = Calendar.getInstance();
		int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DATE, -offset);
		return c;
	}

	public static String getPreviousDay() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		return day(c);
	}

	public static String getMondayOFWeek() {
		return day(monday());
	}

	/** 上周一 */
	public static String getPreviousWeekday() {
		Calendar c = monday();
		c.add(Calendar.DATE, -7);
		return day(c);
	}

	/** 上周日 */
	public static String getPreviousWeekSunday() {
		Calendar c = monday();
		c.add(Calendar.DATE, -1);
		return day(c);
	}

	public static String getCurrentMonth() {
		return month(Calendar.getInstance());
	}

	public static String getPreviousMonth() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		return month(c);
	}
}
