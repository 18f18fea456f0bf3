/*
 * Turns two "yyyy-MM-dd" date strings into a relative label: getDayBetween parses both into
 * Calendars and passes them to getElapsedDaysText, which answers "1 day ago", "N days ago" or the
 * first date's clock time. getToday builds today's local date in a form the same parser accepts.
 */
package com.solrato.apputils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCalculator {

	public static String getDayBetween(String startDate, String endDate) {
		Log.e("today:", ":" + endDate);
		Log.e("message date:", ":" + startDate);
		Calendar c1 = stringToCalendar(startDate);
		Calendar c2 = stringToCalendar(endDate);

		return getElapsedDaysText(c1, c2);
	}

	public static String getToday() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added; the result has no zero padding, which
		// stringToCalendar's "yyyy-MM-dd" still parses.
		int month = cal.get(Calendar.MONTH) + 1;    //January is 0
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return year + "-" + month + "-" + day;
	}

	/**
	 * Parses in the default time zone, so the Calendar lands at that day's midnight, and returns
	 * null rather than throwing when the text does not parse.
	 */
	private static Calendar stringToCalendar(String dateInput) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = formatter.parse(dateInput);
			cal.setTime(date);
		} catch (Exception e) {
			cal = null;
		}

		return cal;
	}

	public static String getElapsedDaysText(Calendar c1, Calendar c2) {
		// count whole days up to the end of c2's day
		c2.set(Calendar.HOUR_OF_DAY, 23);
		c2.set(Calendar.MINUTE, 59);
		c2.set(Calendar.SECOND, 59);

		long milliSeconds1 = c1.getTimeInMillis();
		long milliSeconds2 = c2.getTimeInMillis();
		long diff = milliSeconds2 - milliSeconds1;
		// Each division truncates. With c1 at midnight and c2 two days later, the gap is 71 hours,
		// so 2 days. With both on one day, it is 23 hours, so 0.
		long diffHours = diff / (60 * 60 * 1000);
		long elapsedDays = diffHours / 24;

		String elapsedDaysText = "";
		Date currentLocalTime = c1.getTime();
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm  aa");

		String localTime = timeFormat.format(currentLocalTime);
		String time_start = " " + localTime;
		// With c1 at midnight, a c2 two or more days earlier makes elapsedDays negative, so no
		// branch matches and "" is returned.
		if (elapsedDays == 1) {
			elapsedDaysText = "1 day ago";
		} else if (elapsedDays > 1) {
			elapsedDaysText = String.format("%d days ago", elapsedDays);
		} else if (elapsedDays == 0) {
			elapsedDaysText = time_start;
		}
		return elapsedDaysText;
	}
}
