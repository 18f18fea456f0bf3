/*
 * Countdown that shows the time left in a TextView on each tick and calls the optional listener
 * when time runs out. CountDownTimer supplies both callbacks once start() is called.
 */
package com.solrato.apputils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MatchCountDown extends CountDownTimer{

	private TextView text;
	private IOnFinishListener onFinishListener;

	public MatchCountDown(long millisInFuture, long countDownInterval,
			TextView text,IOnFinishListener onFinishListener) {

		super(millisInFuture, countDownInterval);
		this.text = text;
		this.onFinishListener = onFinishListener;

	}

	@Override
	public void onFinish() {
		if(onFinishListener!=null){
			onFinishListener.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Days are removed first, so hours stay within 0 to 23. For example, 3,723,000 ms is 1 h 2
		// min 3 s and shows "01:02:03", while 90,061,000 ms is over a day, so only "01 Days "
		// shows.
		long different = millisUntilFinished;

		long secondsInMilli = 1000;
		long minutesInMilli = secondsInMilli * 60;
		long hoursInMilli = minutesInMilli * 60;
		long daysInMilli = hoursInMilli * 24;

		long elapsedDays = different / daysInMilli;
		different = different % daysInMilli;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		long elapsedSeconds = different / secondsInMilli;
		String jShowTime="";
		if(elapsedDays!=0){
			jShowTime =String.format("%02d Days ", elapsedDays);
		}else{
			jShowTime = String.format("%02d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds);
		}
		text.setText(jShowTime);
	}

	public interface IOnFinishListener{
		public void onFinish();
	}
}
