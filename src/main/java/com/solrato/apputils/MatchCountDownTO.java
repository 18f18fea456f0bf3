/*
 * Same countdown as MatchCountDown: each tick writes days, or else hours, minutes and seconds,
 * into the given TextView, and finishing calls the listener if one was given. Its
 * IOnFinishListener is its own nested type, so a MatchCountDown listener cannot be passed here.
 */
package com.solrato.apputils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MatchCountDownTO extends CountDownTimer {

    private TextView textView;
    private IOnFinishListener onFinishListener;

    public MatchCountDownTO(long millisInFuture, long countDownInterval, TextView textView,IOnFinishListener onFinishListener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.onFinishListener=onFinishListener;
    }

    @Override
    public void onFinish() {
        if(onFinishListener!=null){
            onFinishListener.onFinish();
        }
    }

    /**
     * Each step divides by a unit and keeps the remainder. For example, 172,800,000 ms gives 2
     * days and "02 Days ", while 59,999 ms gives 59 s and "00:00:59", dropping the final partial
     * second.
     */
    @Override
    public void onTick(long lefttime) {
        long different = lefttime;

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
        textView.setText(jShowTime);
    }

    public  interface IOnFinishListener{
        public void onFinish();
    }
}
