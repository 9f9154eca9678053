/*
 * Does date arithmetic as whole days since the epoch in GMT: days turns a year, month and day into
 * a day count, and form, getGapToday and getWeekday build on that count. Today's fields come from
 * the default time zone.
 */
package tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：月份 1-12；越界的日、月（如 32 日、0 日）按日历顺延。
 */
public class CalendarUtils {

	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
	/**
	 * GMT has no daylight shifts, so every day is exactly DAY ms long and dividing by DAY leaves
	 * no remainder.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	public static int getToyear() {
		return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
	}

	public static int getTomonth() {
		return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
	}

	public static int getToday() {
		return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
	}

	/**
	 * yyyyMMdd 转为 yyyy-MM-dd
	 */
	public static String dataForm(String data) {
		// Takes the first 8 characters as year, month and day and inserts the dashes; a shorter
		// string throws.
		return data.substring(0, 4) + "-" + data.substring(4, 6) + "-" + data.substring(6, 8);
	}

	/** 后一天，yyyy-M-d */
	public static String getNextDay(int year, int month, int day) {
		return form(year, month, day + 1, "yyyy-M-d");
	}

	/** 后一天，yyyy-MM-dd */
	public static String getNextDay0(int year, int month, int day) {
		return form(year, month, day + 1, "yyyy-MM-dd");
	}

	/** 前一天，yyyy-M-d */
	public static String getPreDay(int year, int month, int day) {
		return form(year, month, day - 1, "yyyy-M-d");
	}

	/** 前一天，yyyy-MM-dd */
	public static String getPreDay0(int year, int month, int day) {
		return form(year, month, day - 1, "yyyy-MM-dd");
	}

	/** 是否在今天之前 */
	public static boolean isPreDay(int year, int month, int day) {
		return getGapToday(year, month, day) < 0;
	}

	/** 距今天的天数，今天为 0，昨天为 -1 */
	public static int getGapToday(int year, int month, int day) {
		// Both sides are day counts, so month and year ends need no special case: seen from the
		// last day of a month, the first day of the next month gives 1.
		return (int) (days(year, month, day) - days(getToyear(), getTomonth(), getToday()));
	}

	/** 星期，1 为周日 */
	public static int getWeekday(int year, int month, int day) {
		java.util.Calendar c = java.util.Calendar.getInstance(GMT);
		// A day count times DAY is GMT midnight of that day, and reading it back in GMT keeps the
		// local zone from shifting the weekday.
		c.setTimeInMillis(days(year, month, day) * DAY);
		return c.get(java.util.Calendar.DAY_OF_WEEK);
	}

	static String form(int year, int month, int day, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(GMT);
		return format.format(new Date(days(year, month, day) * DAY));
	}

	private static long days(int year, int month, int day) {
		java.util.Calendar c = java.util.Calendar.getInstance(GMT);
		c.clear();
		// clear zeroes the time fields that getInstance filled in, so the result is midnight; the
		// lenient Calendar turns day 0 into the last day of the month before.
		c.set(year, month - 1, day);
		return c.getTimeInMillis() / DAY;
	}
}
