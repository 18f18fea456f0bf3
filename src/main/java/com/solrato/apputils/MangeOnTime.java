package com.solrato.apputils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Time picker for a match today: no time before the minimum set with setMin (the time it was
 * opened) can be chosen. An earlier time on the wheels is put back to the minimum, and the time
 * handed to the listener is never earlier either, since newer pickers do not report every change
 * of the wheels through onTimeChanged.
 */
public class MangeOnTime extends TimePickerDialog {

	private final MinTimeListener minTimeListener;

	public MangeOnTime(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
		// The caller's listener is wrapped, so the time handed on passes the same minimum check as
		// the wheels.
		this(context, new MinTimeListener(listener), hourOfDay, minute, is24HourView);
	}

	private MangeOnTime(Context context, MinTimeListener listener, int hourOfDay, int minute, boolean is24HourView) {
		super(context, listener, hourOfDay, minute, is24HourView);
		minTimeListener = listener;
	}

	public void setMin(int hour, int minute) {
		minTimeListener.minHour = hour;
		minTimeListener.minMinute = minute;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		if (minTimeListener.isBeforeMin(hourOfDay, minute)) {
			// The earlier time never reaches super. Times compare within one day, so a minimum of
			// 23:50 leaves only 23:50 to 23:59.
			updateTime(minTimeListener.minHour, minTimeListener.minMinute);
		} else {
			super.onTimeChanged(view, hourOfDay, minute);
		}
	}

	/**
	 * Hands the chosen time on to the caller's listener, raised to the minimum if earlier.
	 */
	private static class MinTimeListener implements OnTimeSetListener {
		private final OnTimeSetListener listener;
		/**
		 * -1 until setMin is called, so no time counts as earlier and every time is allowed.
		 */
		private int minHour = -1;
		private int minMinute = -1;

		MinTimeListener(OnTimeSetListener listener) {
			this.listener = listener;
		}

		boolean isBeforeMin(int hourOfDay, int minute) {
			// Hours decide first, and minutes only within the same hour: with a minimum of 10:30,
			// 10:05 is earlier and 11:00 is not.
			return hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute);
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (isBeforeMin(hourOfDay, minute)) {
				hourOfDay = minHour;
				minute = minMinute;
			}
			listener.onTimeSet(view, hourOfDay, minute);
		}
	}
}
