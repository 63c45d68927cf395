/*
 * Formats, parses and compares times with SimpleDateFormat in the device's default zone, except
 * for the Greenwich helper. Units differ per method: formatDateTime, formatTime and
 * formatDateMinute take milliseconds, while formatHourMinute, formatDate and extractTimeOfDay take
 * seconds. formatRelativeDay and getTimeSlots take milliseconds, derive the day's midnight by
 * subtracting the formatted hour, minute and second, and pass seconds on to formatHourMinute. The
 * string-parsing helpers, apart from getGreenwichTimeSeconds, print the stack trace on bad input
 * and return a fallback (current time, false or null) instead of throwing.
 */
package com.zaldenix.c.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Formats now as Greenwich wall-clock text and parses that text back in the local zone, so the
	 * result is epoch seconds shifted by the local offset. At UTC+8, local 12:00 is 04:00
	 * Greenwich, so the text reads 04:00 and parses as local 04:00, which is 28800 seconds below
	 * the true epoch value.
	 */
	public static long getGreenwichTimeSeconds() {
		String national_time = null;
		long ret = 0;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		sdf.setTimeZone(TimeZone.getTimeZone("Etc/Greenwich"));
		national_time = sdf.format(date);

		Date local_date = null;
		SimpleDateFormat local_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			local_date = local_sdf.parse(national_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, local_date stays null and this throws NullPointerException.
		ret = local_date.getTime();

		return ret / 1000;
	}

	public static long getCurrentSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static String getCurrentTimeString() {
		String ret = null;
		long now_seconds = System.currentTimeMillis() / 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Multiplying whole seconds by 1000 drops the millisecond part before formatting; the
		// method returns the HH:mm:ss part after the space.
		long ms = now_seconds * 1000;
		String time = sdf.format(ms);
		String[] str_arr = time.split("\\s");
		if (str_arr.length > 1)
			ret = str_arr[1];
		return ret;
	}

	/**
	 * 获取昨日的日期
	 */
	public static String getYesterdayDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}

	/**
	 * 获取明天的日期
	 */
	public static String getTomorrowDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(cal.getTime());
	}

	/**
	 * 获取今天的日期
	 */
	public static String getTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	public static String formatDateTime(long time_stamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(time_stamp);
	};

	public static String formatTime(long time_stamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(time_stamp);
	};

	public static String formatRelativeDay(long day_time_stamp, long anyday_time_stamp) {
		String day_time = null;
		String[] arr = formatTime(day_time_stamp).split(":");
		long h = Long.parseLong(arr[0]);
		long min = Long.parseLong(arr[1]);
		long second = Long.parseLong(arr[2]);

		// Midnight of day_time_stamp's day, in seconds: at 10:30:00 the offset into the day is
		// 37800, and that is subtracted from the timestamp's seconds.
		long zero_time = day_time_stamp / 1000 - ((h * 3600) + (min * 60) + second);
		// Rounded down, so a time before today's midnight, even by less than a day, is not today.
		double diff_day = Math.floor(((anyday_time_stamp / 1000) - zero_time) / (24 * 3600.0));

		System.out.println("diff_day:" + diff_day + "---h:" + h + "---min:" + min + "----second:" + second
				+ "----zero_time:" + zero_time + "-----");
		// diff_day 0 gives HH:mm, and 1 or 2 prefix that with 明天 or 后天. Any other value, including
		// past days, gives the full date and minute. Example: a base at 10:30 and a target the
		// next day at 09:00 give (86400 + 32400) / 86400 = 1.375, floored to 1.
		if ((int) diff_day == 1)
			day_time = "明天" + DateUtils.formatHourMinute(anyday_time_stamp / 1000);
		else if ((int) diff_day == 2)
			day_time = "后天" + DateUtils.formatHourMinute(anyday_time_stamp / 1000);
		else if ((int) diff_day == 0)
			day_time = DateUtils.formatHourMinute(anyday_time_stamp / 1000);
		else
			day_time = DateUtils.formatDateMinute(anyday_time_stamp);
		return day_time;
	};

	/**
	 * 获得当天 8:00 到 20:00 之间每 15 分钟的时间点
	 * 
	 * @param time_stamp
	 * @param type
	 *            1、从当前时间之后的下一刻开始；其它、全部时间点
	 */
	public static String[] getTimeSlots(long time_stamp, int type) {
		String[] slots = null;

		String[] arr = formatTime(time_stamp).split(":");
		long h = Long.parseLong(arr[0]);
		long min = Long.parseLong(arr[1]);
		long second = Long.parseLong(arr[2]);

		long seconds_of_day = (h * 3600 + min * 60 + second);
		long zero_time = time_stamp / 1000 - seconds_of_day;
		// 28800 and 72000 seconds after midnight are 8:00 and 20:00.
		long eight_hour = zero_time + 28800;
		long twenty_hour = zero_time + 72000;

		System.out.println(DateUtils.formatDateTime(zero_time * 1000) + "<<<<<<<<<<");
		System.out.println(DateUtils.formatDateTime((zero_time + 86400) * 1000) + "<<<<<<<<<<");
		System.out.println(DateUtils.formatDateTime(eight_hour * 1000) + "<<<<<<<<<<");
		System.out.println(DateUtils.formatDateTime(twenty_hour * 1000) + "<<<<<<<<<<");

		if (type == 1) {
			if ((time_stamp / 1000) < eight_hour) {
				// 8:00点之前
				int array_size = (int) ((twenty_hour - eight_hour) / (15 * 60));
				slots = new String[array_size];
				for (int i = 0; i < array_size; i++) {
					slots[i] = DateUtils.formatHourMinute(eight_hour + (i * 15 * 60));
				}
			} else if ((time_stamp / 1000) > twenty_hour) {
				// 20:00点之后
				slots = new String[] { "司机休息了"};
			} else {
				if ((time_stamp / 1000) >= eight_hour) {
					System.out.println(DateUtils.formatHourMinute(time_stamp / 1000) + "当前时间");
					System.out.println(DateUtils.formatHourMinute(time_stamp / 1000 + 15 * 60) + "一刻后的当前时间");

					// 8:00点以后任意时间
					int current_item = (int) ((time_stamp / 1000) - eight_hour) / (15 * 60);
					int array_size = (int) ((twenty_hour - (time_stamp / 1000)) / (15 * 60)) + 1;

					slots = new String[array_size];
					for (int i = 0; i < array_size; i++) {
						slots[i] = DateUtils
								.formatHourMinute((eight_hour) + ((current_item + 1 + i) * 15 * 60));
					}

				}
			}
		} else {
			// Other types list the whole range with both ends included, 49 entries from 08:00 to
			// 20:00.
			int array_size = (int) ((twenty_hour - eight_hour) / (15 * 60)) + 1;
			slots = new String[array_size];
			for (int i = 0; i < array_size; i++) {
				slots[i] = DateUtils.formatHourMinute(eight_hour + (i * 15 * 60));
			}
		}
		return slots;
	}

	public static String formatDateMinute(long time_stamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(time_stamp);
	}

	public static String blankRange(long start_time_stamp, long current) {
		return "";
	};

	// 秒数格式化为 HH:mm
	public static String formatHourMinute(long date_seconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// Takes seconds, unlike formatTime, and multiplies by 1000 for SimpleDateFormat.
		return sdf.format(date_seconds * 1000);
	}

	public static long parseMinuteToSeconds(String _date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		try {
			date = formatter.parse(_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, date still holds the time it was created, so the current epoch
		// seconds are returned.
		return date.getTime() / 1000;
	}

	public static long parseDateToSeconds(String _date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = formatter.parse(_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() / 1000;
	}

	public static boolean isFutureMinute(String _date) {
		boolean ret = false;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();

		try {
			Date selected_date = formatter.parse(_date);
			long diff = selected_date.getTime() - System.currentTimeMillis();
			// Only a strictly later instant counts; a parse failure leaves false.
			if (diff > 0)
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static boolean isFuture(long _date) {
		boolean ret = false;
		long diff = _date - System.currentTimeMillis();
		if (diff > 0)
			ret = true;
		return ret;
	}

	public static boolean isEndAfterStart(String _start, String _end) {
		boolean ret = false;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try {
			Date start = formatter.parse(_start);
			Date end = formatter.parse(_end);
			long start_seconds = start.getTime() / 1000;
			long end_seconds = end.getTime() / 1000;
			long diff = end_seconds - start_seconds;

			// Equal times or an unparsable argument give false.
			if (diff > 0)
				ret = true;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String formatDate(long date_seconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date_seconds * 1000);
	}

	public static String extractTimeOfDay(long date_seconds) {
		String time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(date_seconds * 1000);

		String[] str_arr = date.split("\\s");
		if (str_arr.length > 1)
			time = str_arr[1];

		return time;
	}

	public static String formatTimeAgo(long date_seconds) {
		long now_seconds = System.currentTimeMillis() / 1000;
		long diff = now_seconds - date_seconds;
		String timeago = "刚刚";
		// Buckets use 30-day months and 360-day years: a diff of 90000 s gives 90000 / 3600 / 24 =
		// 1 followed by 天前. A negative diff, meaning a future time, matches no branch and keeps
		// the default 刚刚.
		if (diff < 60 && diff >= 0) {
			timeago = "刚刚";
		} else if (diff >= 60 && diff < 3600) {
			timeago = diff / 60 + "分钟前";
		} else if (diff >= 3600 && diff < 86400) {
			timeago = diff / 3600 + "小时前";
		} else if (diff >= 86400 && diff < 2592000) {
			timeago = diff / 3600 / 24 + "天前";
		} else if (diff >= 2592000 && diff < 31104000) {
			timeago = diff / 3600 / 24 / 30 + "个月前";
		} else if (diff >= 31104000) {
			timeago = diff / 3600 / 24 / 30 / 12 + "年前";
		}
		return timeago;
	}

	public static String getMinutesElapsed(long date_seconds) {
		long now_seconds = System.currentTimeMillis() / 1000;
		long diff = now_seconds - date_seconds;
		// Integer division truncates, so 119 seconds reads as 1; a future time gives a negative
		// count.
		return diff / 60 + "";
	}

	public static int getSecondsUntil(long date_seconds) {
		long now_seconds = System.currentTimeMillis() / 1000;
		// Positive while date_seconds is ahead, negative once it has passed.
		return (int) (date_seconds - now_seconds);
	}

	public static String getCurrentHourOrMinute(boolean hour_or_minute) {
		String ret = null;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String time = sdf.format(System.currentTimeMillis());
		String[] str_arr = time.split(":");
		if (hour_or_minute) {
			if (str_arr.length > 1)
				ret = str_arr[0];
		} else {
			if (str_arr.length > 1)
				ret = str_arr[1];
		}
		return ret;
	}

	public static String minutesSince(String _date) {
		String minute_ago = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = formatter.parse(_date);
			// Compares whole seconds and truncates to minutes; null is returned if parsing fails.
			long diff = System.currentTimeMillis() / 1000 - date.getTime() / 1000;
			minute_ago = diff / 60 + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return minute_ago;
	}

	public static String[] WEEKDAY_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	public static final int DAYS_IN_WEEK = 7;

	public static String getWeekdayName(Date day) {
		String ret = null;
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		int weekday = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekday - 1 indexes
		// WEEKDAY_NAMES from its Sunday entry.
		if (weekday >= 1 && weekday <= DAYS_IN_WEEK) {
			ret = WEEKDAY_NAMES[weekday - 1];
		}
		return ret;
	}

	public static String getWeekdayNameOf(long milliseconds) {
		String ret = null;
		Date d = new Date(milliseconds);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int weekday = c.get(Calendar.DAY_OF_WEEK);

		if (weekday >= 1 && weekday <= DAYS_IN_WEEK) {
			ret = WEEKDAY_NAMES[weekday - 1];
		}

		return ret;
	}

	public static String normalizeDateTime(String date_time) {
		// Keeps characters 0-9 and 11-18 and puts a space in place of character 10, turning text
		// shaped like yyyy-MM-ddTHH:mm:ss plus any suffix into yyyy-MM-dd HH:mm:ss. Input shorter
		// than 19 characters throws StringIndexOutOfBoundsException.
		return date_time.substring(0, 10) + " " + date_time.substring(11, 19);
	}
}
