/*
 * Gives the milliseconds from firstDate to secondDate, both parsed with the caller's pattern. The
 * result is negative when secondDate is earlier and 0 when either string fails to parse.
 */
package com.solrato.apputils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimer {
	public static long getDateDiff(String firstDate,String secondDate,String inputDateFormat) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputDateFormat);
		long timeInMillis=0;
		try {
			Date startDate = simpleDateFormat.parse(firstDate);
			Date endDate = simpleDateFormat.parse(secondDate);
			timeInMillis = (endDate.getTime() - startDate.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeInMillis;
	}
}
