/*
 * Date and time helpers that convert epoch milliseconds, epoch seconds and formatted text into one
 * another, measure gaps between times, and build labels such as "minutes ago", weekday names and
 * ages. Formatting shared across methods goes through per-thread SimpleDateFormat instances.
 * Several string checks turn millisecond text into "yyyy-MM-dd HH:mm:ss" with time2date and then
 * parse it back with a coarser pattern, which drops the seconds. Timestamp text is read as GMT+8
 * wall time and shifted with transformTime when isInEasternEightZones reports false. Most parse
 * failures end in null, false, 0 or "Unknown" rather than an exception.
 */
package com.selnelor.iparty.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * Whole seconds since the epoch, with the milliseconds dropped by integer division; for
	 * example 1700 ms gives "1".
	 */
	public static String getCurrentUnixTime() {
		long timeMillions = System.currentTimeMillis();
		return String.valueOf(timeMillions / 1000);
	}

	// 判断某个日期是否是今天
	public static boolean isToday(long date) {
		// The current year, month and day are read before the same Calendar is moved to the given
		// instant, so this order must stay; both are compared in the default time zone.
		Calendar calendar = Calendar.getInstance();
		int y_now = calendar.get(Calendar.YEAR);
		int m_now = calendar.get(Calendar.MONTH);
		int d_now = calendar.get(Calendar.DATE);

		calendar.setTimeInMillis(date);
		int y_date = calendar.get(Calendar.YEAR);
		int m_date = calendar.get(Calendar.MONTH);
		int d_date = calendar.get(Calendar.DATE);
		return y_now == y_date && m_now == m_date && d_now == d_date;
	}

	/**
	 * A new SimpleDateFormat is made on each call, so any pattern works and nothing is shared
	 * between threads.
	 */
	public static String getStringToday(String format) {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String getStringToday() {
		// Six digits: a two-digit year, then the month and the day.
		return getStringToday("yyMMdd");
	}

	/**
	 * Returns null when the text does not match the pattern, because the ParseException is
	 * swallowed.
	 */
	public static Date stringToDate(String dateStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {

		}
		return date;
	}

	public static String dateToString(Date currentTime, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String dateString = formatter.format(currentTime);

		return dateString;
	}

	/**
	 * Gives whole minutes from begin to end. When end is earlier, one day is added to it, so times
	 * are treated as wrapping past midnight: begin 23:50 and end 00:10 on the same date give 20.
	 * Either argument null gives 0.
	 */
	public static long compareMin(Date beginDate, Date endDate) {
		long min = 0;
		if ((null != beginDate) && (null != endDate)) {
			if (endDate.getTime() >= beginDate.getTime()) {
				min = endDate.getTime() - beginDate.getTime();
			} else if (endDate.getTime() < beginDate.getTime()) {
				min = endDate.getTime() + 24 * 60 * 60 * 1000
						- beginDate.getTime();
			}

			min = Math.abs(min) / 1000 / 60;

		}
		return min;
	}

	/**
	 * Both strings are parsed as "yyyy-MM-dd HH:mm:ss" through getFormateDate; an unparseable one
	 * becomes null, so the result is 0.
	 */
	public static long compareMin(String beginDate, String endDate) {

		return compareMin(getFormateDate(beginDate), getFormateDate(endDate));
	}

	/**
	 * A negative count moves the time back; Calendar carries overflow into hours and days.
	 */
	public static Date addMinutes(Date d, int minutes) {
		if (d == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		calendar.add(Calendar.MINUTE, minutes);
		return calendar.getTime();
	}

	/**
	 * 根据小时显示时段文字
	 * 
	 * 22-24 晚上；0-6 凌晨；7-12 上午；13-21 下午，其余返回null
	 */
	public static String showTimeView(int hours) {
		String showTimeStr = null;
		// Hour 24 falls into the evening bucket; values below 0 or above 24 match no branch and
		// give null.
		if (hours >= 22 && hours <= 24) {
			showTimeStr = "晚上";
		} else if (hours >= 0 && hours <= 6) {
			showTimeStr = "凌晨";
		} else if (hours > 6 && hours <= 12) {
			showTimeStr = "上午";
		} else if (hours > 12 && hours < 22) {
			showTimeStr = "下午";
		}
		return showTimeStr;
	}

	/**
	 * Splits the duration into hours, minutes, seconds and leftover milliseconds, skipping units
	 * that are zero but always ending with the milliseconds. For example 3723004 gives "1h 2m 3s
	 * 4ms ", trailing space included.
	 */
	public static String formatMilliSeconds(long millis) {
		int hh = 60 * 60 * 1000;
		int mi = 60 * 1000;
		int ss = 1000;

		StringBuilder sb = new StringBuilder();

		long hour = millis / hh;
		if (hour > 0) {
			sb.append(millis / hh).append("h ");
			millis -= (millis / hh) * hh;
		}

		long minute = millis / mi;
		if (minute > 0) {
			sb.append(millis / mi).append("m ");
			millis -= (millis / mi) * mi;
		}

		long second = millis / ss;
		if (second > 0) {
			sb.append(millis / ss).append("s ");
			millis -= (millis / ss) * ss;
		}

		sb.append(millis).append("ms ");

		return sb.toString();
	}

	/**
	 * 获取yyyy-MM-dd格式
	 */
	public static String getDateString(int year, int month, int day) {
		// Month and day are used as given, with no zero-based adjustment, and padded to two
		// digits; month 3 and day 5 give "-03-05" after the year.
		String y = year + "";
		String m = month >= 10 ? "" + month : "0" + month;
		String d = day >= 10 ? "" + day : "0" + day;
		return y + "-" + m + "-" + d;
	}

	private static final int TS_SECOND = 1000;
	private static final int TS_MINUTE = 1000 * 60;
	private static final int TS_HOUR = 1000 * 60 * 60;

	/**
	 * SimpleDateFormat keeps mutable state while it works, so each thread gets its own instance
	 * from initialValue instead of sharing one.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater_hhmm = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> dateFormater_hhmmss = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};
	private static final ThreadLocal<SimpleDateFormat> monthDayFormater_hhmm = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};

	/**
	 * The long and String overloads treat the value as epoch milliseconds.
	 */
	public static String time2date(long registertime) {
		Long time = registertime;
		SimpleDateFormat sdf;
		sdf = dateFormater_hhmmss.get();
		return sdf.format(new Date(time));
	}

	public static String time2date(String registertime) {
		// A non-numeric or empty string throws NumberFormatException here, and the exception is
		// not caught.
		Long time = Long.parseLong(registertime);
		SimpleDateFormat sdf;
		sdf = dateFormater_hhmmss.get();
		return sdf.format(new Date(time));
	}

	public static String time2date(int registertime) {
		// This overload treats its argument as epoch seconds and multiplies by 1000 to get
		// milliseconds.
		Long time = Long.parseLong(String.valueOf(registertime)) * 1000;
		SimpleDateFormat sdf;
		sdf = dateFormater_hhmmss.get();
		return sdf.format(new Date(time));
	}

	public static String signIntime2date(String signInTime) {
		Long time = Long.parseLong(signInTime);
		SimpleDateFormat sdf;
		// Month, day, hour and minute only, with no year or seconds.
		sdf = monthDayFormater_hhmm.get();
		return sdf.format(new Date(time));
	}

	public static boolean isInEasternEightZones() {
		return TimeZone.getDefault() == TimeZone.getTimeZone("GMT+08");
	}

	/**
	 * Keeps the wall-clock reading but moves it from oldZone to newZone. With oldZone GMT+8 and
	 * newZone GMT+0 the offset is 28800000 ms, so the instant moves eight hours earlier; a null
	 * date gives null.
	 */
	public static Date transformTime(Date date, TimeZone oldZone,
			TimeZone newZone) {
		Date finalDate = null;
		if (date != null) {
			int timeOffset = oldZone.getOffset(date.getTime())
					- newZone.getOffset(date.getTime());
			finalDate = new Date(date.getTime() - timeOffset);
		}
		return finalDate;
	}

	/**
	 * 获取相对时间
	 */
	public static String getFriendlyTime(int registertime) {
		return friendly_time(time2date(registertime));
	}

	public static String getFriendlyTime(String registertime) {
		// Empty or null input gives "" instead of reaching Long.parseLong.
		if (!TextUtils.isEmpty(registertime)) {
			return friendly_time(time2date(registertime));
		}
		return "";
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" text taken as GMT+8 time; unparseable text gives "Unknown".
	 */
	public static String friendly_time(String sdate) {
		Date time = null;
		if (isInEasternEightZones()) {
			try {
				time = dateFormater_hhmmss.get().parse(sdate);
			} catch (ParseException e) {
			}
		} else {
			try {
				time = transformTime(dateFormater_hhmmss.get().parse(sdate),
						TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
			} catch (ParseException e) {
			}
		}
		if (time == null) {
			return "Unknown";
		}
		String ftime = "";
		Calendar cal = Calendar.getInstance();
		// 判断是否是同一天
		String curDate = dateFormater.get().format(cal.getTime());
		String paramDate = dateFormater.get().format(time);
		// Same calendar day is decided by comparing "yyyy-MM-dd" strings in the default zone.
		// Inside it the label is whole hours ago, or minutes ago when under an hour, with at least
		// 1 minute shown.
		if (curDate.equals(paramDate)) {
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / TS_HOUR);
			if (hour == 0) {
				long minute = Math.max(
						(cal.getTimeInMillis() - time.getTime()) / TS_MINUTE, 1);
				ftime = minute + "分钟前";
			} else {
				ftime = hour + "小时前";
			}
			return ftime;
		}

		// Across days, the gap is the difference of epoch-day numbers, counting 86400000 ms per
		// day from the epoch in UTC. For example 45 days gives the one-month label, and more than
		// 124 days falls back to plain yyyy-MM-dd.
		long lt = time.getTime() / 86400000;
		long ct = cal.getTimeInMillis() / 86400000;
		int days = (int) (ct - lt);
		if (days == 0) {
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / TS_HOUR);
			if (hour == 0) {
				long minute = Math.max(
						(cal.getTimeInMillis() - time.getTime()) / TS_MINUTE, 1);
				ftime = minute + "分钟前";
			} else {
				ftime = hour + "小时前";
			}
		} else if (days == 1) {
			ftime = "昨天";
		} else if (days == 2) {
			ftime = "前天 ";
		} else if (days > 2 && days < 31) {
			ftime = days + "天前";
		} else if (days >= 31 && days <= 62) {
			ftime = "一个月前";
		} else if (days > 62 && days <= 93) {
			ftime = "2个月前";
		} else if (days > 93 && days <= 124) {
			ftime = "3个月前";
		} else {
			ftime = dateFormater.get().format(time);
		}
		return ftime;
	}

	public static Date getFormateDate(String dateString) {
		// Uses the "yyyy-MM-dd HH:mm:ss" formatter of the current thread.
		return getFormateDate(dateFormater_hhmmss.get(), dateString);
	}

	/**
	 * Parses with the given format, then shifts from GMT+8 into the default zone when
	 * isInEasternEightZones is false. A parse error is logged and null is returned.
	 */
	public static Date getFormateDate(SimpleDateFormat sdf, String dateString) {
		Date time = null;
		if (isInEasternEightZones()) {
			try {
				time = sdf.parse(dateString);
			} catch (ParseException e) {
				L.e("getFormateDate error :", e);
			}
		} else {
			try {
				time = transformTime(sdf.parse(dateString),
						TimeZone.getTimeZone("GMT+08"), TimeZone.getDefault());
			} catch (ParseException e) {
				L.e("getFormateDate error :", e);
			}
		}
		return time;
	}

	public String getTimeDifference(String startime, String endTime) {

		String returnTime = "";
		long diff;
		// Only the yyyy-MM-dd pattern is applied and parse(String) ignores trailing text, so any
		// time of day is dropped. Two dates two days apart give "48小时0分", and a parse failure
		// gives "".
		SimpleDateFormat df = dateFormater.get();
		try {
			Date d1 = df.parse(startime);
			Date d2 = df.parse((endTime));
			diff = d2.getTime() - d1.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff / (1000 * 60 * 60) - (days * 24));
			long minutes = ((diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60));
			long second = diff
					- (days * 24 * 60 * 60 * 1000)
					- (hours * 60 * 60 * 1000)
					- (minutes * 60 * 1000)
					- ((diff / 1000)
							- (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60)) * 1000;
			// Total hours of the gap, plus minutes left over after those hours, form the returned
			// text.
			String hoursString = Long.toString(diff / (60 * 60 * 1000));// 显示小时
			long showminue = (diff / (1000 * 60)) - 60
					* (diff / (1000 * 60 * 60));
			returnTime = hoursString + "小时" + showminue + "分";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnTime;
	}

	/**
	 * 将毫秒时间戳格式化为yyyy-MM-dd HH:mm格式.
	 */
	public String getDateToString(long time) {
		// Takes epoch milliseconds and drops seconds and milliseconds in the output.
		Date d = new Date(time);
		SimpleDateFormat sf = dateFormater_hhmm.get();
		return sf.format(d);
	}

	public int strToInt(String str) {
		return (Integer.parseInt(str));
	}

	/**
	 * 判断是否在当前时间之前（按分钟比较）.
	 */
	public static boolean compareNowTime(String time) {
		// The input is epoch-millisecond text. Both it and the current time go through time2date
		// and are re-parsed with "yyyy-MM-dd HH:mm", so seconds are cut off and the comparison is
		// by minute. A time in the current minute counts as past, and a parse failure gives false.
		boolean isPast = false;
		String nowTime = String.valueOf(System.currentTimeMillis());
		SimpleDateFormat df = dateFormater_hhmm.get();
		long diff;
		try {
			Date d1 = df.parse(time2date(time));
			Date d2 = df.parse(time2date(nowTime));
			L.d("date1 = " + d1.toString());
			L.d("date2 = " + d2.toString());
			diff = d1.getTime() - d2.getTime();
			if (diff <= 0) {
				isPast = true;
			} else {
				isPast = false;
			}

		} catch (ParseException e) {
			L.e(e.getMessage());
		}
		return isPast;

	}

	/**
	 * 判断起始时间在当前时间之后
	 */
	public static boolean isAfterNow(String time) {
		// Uses the same minute truncation as compareNowTime, but true only when the given minute
		// is strictly later than the current one.
		boolean isAfter = false;
		String nowTime = String.valueOf(System.currentTimeMillis());
		SimpleDateFormat df = dateFormater_hhmm.get();
		long diff;
		try {
			Date d1 = df.parse(time2date(time));
			Date nowDate = df.parse(time2date(nowTime));
			diff = nowDate.getTime() - d1.getTime();
			L.d("date = " + d1.getTime() + ", nowDate="
					+ nowDate.getTime() + ",diff=" + diff);
			if (diff < 0) {
				isAfter = true;
			} else {
				isAfter = false;
			}

		} catch (ParseException e) {
			L.e(e.getMessage());
		}
		return isAfter;
	}

	/**
	 * 计算指定时间与当前时间在一天之内（时分秒）的毫秒差
	 */
	public static long getOverTime(String outtime) {

		// Compares only the time of day in the default zone and ignores the date. An out time of
		// 18:00:00 with now at 17:30:00 gives 1800000; an earlier time of day gives a negative
		// value.
		Date outDate = new Date(Long.parseLong(outtime));
		int outSecs = outDate.getHours() * 3600 + outDate.getMinutes() * 60;

		long out = (outSecs + outDate.getSeconds()) * 1000;
		Date nowDate = new Date();
		int nowSecs = nowDate.getHours() * 3600 + nowDate.getMinutes() * 60;
		long now = (nowSecs + nowDate.getSeconds()) * 1000;

		return out - now;
	}

	/**
	 * 获取距指定时间的剩余毫秒数（按分钟精度），已过则返回0.
	 */
	public static long getLastTime(String time) {
		// Both times are truncated to the minute through format and re-parse, so the result is a
		// multiple of 60000. Past times and parse failures give 0.
		long lasttime = 0;
		String nowTime = String.valueOf(System.currentTimeMillis());
		SimpleDateFormat df = dateFormater_hhmm.get();
		long diff;
		try {
			Date d1 = df.parse(time2date(nowTime));
			Date d2 = df.parse(time2date(time));
			L.d("date1 = " + d1.toString());
			L.d("date2 = " + d2.toString());
			diff = d2.getTime() - d1.getTime();
			if (diff >= 0) {
				lasttime = diff;
			} else {
				lasttime = 0;
			}

		} catch (ParseException e) {
			L.e(e.getMessage());
		}
		return lasttime;

	}

	/**
	 * 判断起始时间是否在终止时间之前.
	 * 
	 * @param startTime
	 *            起始时间
	 * @param endTime
	 *            终止时间
	 */
	public static boolean compareTwoTime(String startTime, String endTime) {
		// Both strings are parsed as yyyy-MM-dd, so equal dates give true. A parse failure gives
		// false.
		boolean startNotAfterEnd = false;
		long diff;
		SimpleDateFormat df = dateFormater.get();
		try {
			Date d1 = df.parse(startTime);
			Date d2 = df.parse((endTime));
			diff = d2.getTime() - d1.getTime();
			if (diff >= 0) {
				startNotAfterEnd = true;
			} else {
				startNotAfterEnd = false;
			}
		} catch (ParseException e) {
			L.e(e.getMessage());
		}
		return startNotAfterEnd;
	}

	public static boolean compareTwoTimeMillis(String startTime, String endTime) {
		boolean startNotAfterEnd = false;
		Date l1;
		try {
			// Both inputs are epoch-millisecond text. getFormateDate shifts both by the same zone
			// offset, so their order is kept. Bad numbers, or a null from getFormateDate, throw
			// here and are caught, and the result is false.
			l1 = getFormateDate(time2date(startTime));
			long diff = getFormateDate(time2date(endTime)).getTime()
					- l1.getTime();
			if (diff >= 0) {
				startNotAfterEnd = true;
			} else {
				startNotAfterEnd = false;
			}
		} catch (Exception e) {
			L.e(e.getMessage());
		}

		return startNotAfterEnd;
	}

	/**
	 * 
	 * 根据时间返回今天、明天、后天，否则返回星期几
	 */
	public static String getDay(Long time) {
		// Today's and the target's day-of-year numbers are subtracted. A target at day 101 while
		// today is day 100 gives -1 and the tomorrow label.
		Date d = new Date(time);

		Calendar cal = Calendar.getInstance();
		int today = cal.get(Calendar.DAY_OF_YEAR);

		cal.setTime(d);
		int jr = cal.get(Calendar.DAY_OF_YEAR);
		String day = "";

		switch (today - jr) {
		case -1:
			day = "明天";
			break;

		case -2:
			day = "后天";
			break;

		case 0:
			day = "今天";
			break;
		}

		// Any other gap gets the full weekday name from pattern "EEEE" in the default locale.
		if (day.length() == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			day = sdf.format(d);
		}

		return day;
	}

	/**
	 * 
	 * 得到日期是星期几
	 */
	public static String getWeekOfDate(Date date) {

		String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
		// starting at Sunday.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0) {
			intWeek = 0;
		}
		return weekDaysName[intWeek];

	}

	public static Timestamp crunttime() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static String getCurrentDate() {
		// Timestamp.toString starts with yyyy-mm-dd, so the first ten characters are the current
		// local date.
		return crunttime().toString().substring(0, 10);
	}

	public static int getAgeByBirth(String birth) {
		// Years between the birth date and today, using the comparison in dateDiffYear.
		return dateDiffYear(birth, getCurrentDate());
	}

	public static Date parseDate(String dateStr) {
		// Starts at the current moment. Input shorter than 8 characters, unparseable, or null (the
		// NullPointerException is caught) leaves that value, so this never returns null.
		Date date = new Date();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			if (dateStr.length() >= 8) {
				date = formatter.parse(dateStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String parseDate(Date source) {
		String date = null;
		try {
			if (source != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				date = formatter.format(source);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;

	}

	/**
	 * Either order of arguments is accepted. The result is the number of full years completed:
	 * month 4 day 10 to month 4 day 9 ten years later gives 9, and the same day gives 10.
	 */
	public static int dateDiffYear(String b1, String b2) {

		Calendar calst = Calendar.getInstance();
		Calendar caled = Calendar.getInstance();

		calst.setTime(parseDate(b1));
		caled.setTime(parseDate(b2));

		// 保证calst为较早的日期
		if (calst.after(caled)) {
			Calendar d = calst;
			calst = caled;
			caled = d;
		}
		int i1 = calst.get(Calendar.YEAR);
		int i2 = caled.get(Calendar.YEAR);
		int j1 = calst.get(Calendar.MONTH);
		int j2 = caled.get(Calendar.MONTH);
		int years = i2 - i1;
		int j = 0;
		if (j1 < j2) {
			j = years;
		} else if (j1 > j2) {
			j = years - 1;
		} else if (j1 == j2) {
			if (caled.get(Calendar.DAY_OF_MONTH) >= calst.get(Calendar.DAY_OF_MONTH)) {
				j = years;
			} else {
				j = years - 1;
			}
		}
		return j;
	}

	/**
	 * 得到剩余时间格式后的值
	 */
	public static String formatTimetoDate(Long time) {

		int second = 1000;
		int minute = 60 * second;
		int hour = 60 * minute;
		int day = 24 * hour;

		// 算出1天
		Long day_ = time / day;
		// 算出小时以内
		Long hour_ = (time - day * day_) / hour;
		// 算出分钟以内
		Long minute_ = (time - day * day_ - hour * hour_) / minute;

		// 算出秒以内
		Long second_ = (time - day * day_ - hour * hour_ - minute * minute_)
				/ second;

		// 算出毫秒以内
		Long millisecond_ = time - day * day_ - hour * hour_ - minute * minute_
				- second * second_;

		StringBuffer buf = new StringBuffer();
		// Zero units are left out and milliseconds are never shown, so a value under one second
		// gives "".
		if (day_ > 0) {
			buf.append(day_ + "天");
		}
		if (hour_ > 0) {
			buf.append(hour_ + "小时");
		}
		if (minute_ > 0) {
			buf.append(minute_ + "分");
		}
		if (second_ > 0) {
			buf.append(second_ + "秒");
		}
		return buf.toString();
	}

	/**
	 * 获取年龄
	 * 
	 * @param birth
	 *            出生日期：格式：yyyy-MM-dd
	 */
	public static int getAge(String birth) {
		Date birthDate = parseDate(birth);
		if (null == birthDate) {
			return 0;
		}
		// parseDate never gives null, so bad text is treated as the current time and gives age 0.
		return getAge(birthDate);
	}

	/**
	 * 
	 * 获取年龄
	 * 
	 * @param birthDay
	 *            出生日期: Date
	 */
	public static int getAge(Date birthDay) {
		Calendar cal = Calendar.getInstance();

		if (cal.before(birthDay)) { // 出生日期晚于当前时间，无法计算
			throw new IllegalArgumentException(
					"The birthDay is before Now.It 's unbelievable!");
		}
		int yearNow = cal.get(Calendar.YEAR); // 当前年份
		int monthNow = cal.get(Calendar.MONTH); // 当前月份
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); // 当前日期
		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		int age = yearNow - yearBirth; // 计算整岁数
		// The year difference is lowered by one until this year's birthday is reached: now month 3
		// day 5 with birth month 3 day 6 reduces the age.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth)
					age--; // 当前日期在生日之前，年龄减一
			} else
				age--; // 当前月份在生日之前，年龄减一

		}
		return age;

	}

}
