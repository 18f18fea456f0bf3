/*
 * Fills a reused challenge-list row for an accepted challenge. It shows a countdown to the match
 * start and, once the match is over, win and lose buttons. The constructor builds a styled message
 * in which the opponent name and the venue both respond to taps, then formats the match time and
 * date and the time since the request. A MatchCountDown stored in the countdown view's tag links
 * successive binds of the same row. Each bind cancels the previous timer before it may start a new
 * one. When a timer finishes, it marks the request over and asks the adapter to redraw, so the
 * next bind shows the result buttons. Button taps go to the adapter's jsonWinDeclare and
 * removeItemAt with the position captured at bind time.
 */
package com.solrato.apputils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdapterRequestByAcceptedDataNew {

    /**
     * All binding happens in this constructor; panel visibility is reset first because the holder
     * may still show another request's layout.
     */
    public AdapterRequestByAcceptedDataNew(final AdapterChallengeRequest adapterChallange, final ChallenegeRequest challange, final AdapterChallengeRequest.ViewHolderTimer viewHolderTimer, final int position) {
        Log.e("oover winner", "AdapterRequestByAcceptedDataNew");
        viewHolderTimer.liner_timer.setVisibility(View.VISIBLE);
        viewHolderTimer.liner_accepted.setVisibility(View.GONE);
        viewHolderTimer.liner_iwin.setVisibility(View.GONE);
        viewHolderTimer.liner_delete_btn.setVisibility(View.GONE);
        viewHolderTimer.liner_decline.setVisibility(View.GONE);
        
        viewHolderTimer.liner_main.setBackgroundResource(R.color.challenge_black);

        String quote = "\"";
        final Context context = viewHolderTimer.timer_match_left.getContext();
        String gameName = challange.getRequestGameName().toUpperCase();
        String challenge = " challenge with\n";
        String at = " at ";
        String fName = challange.getRequestFname().toUpperCase() + " " + challange.getRequestLname().toUpperCase();
        String clubName = challange.getRequestLocation().toUpperCase();
        // For game GAME, player FIRST LAST and venue CLUB the text reads '"GAME" challenge
        // with\n"FIRST LAST" at "CLUB"'; every span finds its piece with indexOf, so only the
        // first occurrence is styled.
        String meassgeTxt = quote + gameName + quote + challenge + quote + fName + quote + at + quote + clubName + quote;
        Spannable sb = new SpannableString(meassgeTxt);


        // The first quote is at index 0, so only that opening mark turns white; the others keep
        // the view's default color.
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(quote), meassgeTxt.indexOf(quote) + quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        sb.setSpan(new StyleSpan(Typeface.BOLD), meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName) + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName) + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(challenge), meassgeTxt.indexOf(challenge) + challenge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new StyleSpan(Typeface.BOLD), meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableFname = new ClickableSpan() {
            public void onClick(View tv) {

                String userID = challange.getUserId();
                Log.e("userID ", ":" + userID);
                adapterChallange.jsonFname(userID, position);
            }
        };

        // A tap on the name passes the challenger's user id and the bound position to the
        // adapter's jsonFname.
        sb.setSpan(clickableFname, meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(at), meassgeTxt.indexOf(at) + at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View tv) {
                String clubLocation = challange.getRequestGameVenueId();
                Log.e("clubLocation ", ":" + clubLocation);
                // The venue tap sends the venue id, not the displayed club name, to the adapter.
                adapterChallange.jsonClubLocation(clubLocation);
            }
        };
        sb.setSpan(clickableSpan, meassgeTxt.indexOf(clubName), meassgeTxt.indexOf(clubName) + clubName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_sky)), meassgeTxt.indexOf(clubName), meassgeTxt.indexOf(clubName) + clubName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), meassgeTxt.indexOf(clubName), meassgeTxt.indexOf(clubName) + clubName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolderTimer.txt_game_name_timer.setText(sb);
        // LinkMovementMethod is what lets the two ClickableSpans receive taps.
        viewHolderTimer.txt_game_name_timer.setMovementMethod(LinkMovementMethod.getInstance());

        viewHolderTimer.bet_amount.setText(challange.getRequestBet());


        String matchTime = challange.getRequestMatchTime();
        // The match time must be colon-separated digits; a missing colon throws
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
        String[] separatedTime = matchTime.split(":");
        String hour = separatedTime[0];
        String mintue = separatedTime[1];

        int hours = Integer.parseInt(hour);
        int mins = Integer.parseInt(mintue);
        String timeSet = "";
        // Converts to 12-hour time: 13 becomes 1 pm, 0 becomes 12 am, 12 stays 12 pm and 9 stays 9
        // am.
        if (hours > 12) {
            hours -= 12;
            timeSet = "pm";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "am";
        } else if (hours == 12)
            timeSet = "pm";
        else
            timeSet = "am";


        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);


// Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(timeSet).toString();
        // No space separates the minutes from the suffix here, so 13:05 is shown as " 1:05pm".
        viewHolderTimer.match_time_timer.setText(" " + aTime);

        String matchDate = challange.getRequestMatchDate();
        // The match date must split into at least three parts on "-" in year, month, day order.
        // The same string is later joined to the time for the countdown.
        String[] separated = matchDate.split("-");
        String year = separated[0];
        String month = separated[1];
        String date = separated[2];

        try {
            viewHolderTimer.match_date_timer.setText(" " + formatMonth(month) + " " + date + ", " + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c1 = Calendar.getInstance();
        // Seconds become epoch milliseconds; 1000L keeps the product in long arithmetic.
        c1.setTimeInMillis(challange.getRequestSecond() * 1000L);

        viewHolderTimer.time_timer.setText(DateCalculator.getElapsedDaysText(c1, Calendar.getInstance()));

        Calendar c = Calendar.getInstance();
        // The current time is formatted in the same pattern that getDateDiff parses. The match
        // date and time are joined as "yyyy-MM-dd" + " " + the match time; a match time without
        // seconds ("H:mm") gets ":00" so it fits the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = sdf.format(c.getTime());
        Log.e("date", "" + strDate);

        String matchTimeCal = challange.getRequestMatchTime();
        if (matchTimeCal.split(":").length == 2)
            matchTimeCal += ":00";


        // The current time goes first and the match start second, both in the same pattern. The
        // result is the duration handed to MatchCountDown.
        long dateDiff = DateTimer.getDateDiff(strDate, matchDate + " " + matchTimeCal, "yyyy-MM-dd HH:mm:ss");
        // A timer an earlier bind left on this row (kept in the countdown view's tag) is cancelled.
        if (viewHolderTimer.timer_match_left.getTag() != null)
            ((CountDownTimer) viewHolderTimer.timer_match_left.getTag()).cancel();
        // The old timer is cancelled before this check, so a row rebound to an over request has no
        // countdown left running from its previous item. The check ignores case.
        if (challange.getRequestGameOver().equalsIgnoreCase("over")) {
            viewHolderTimer.liner_timer.setVisibility(View.GONE);
            viewHolderTimer.liner_iwin.setVisibility(View.VISIBLE);
            Log.e("over winner", "over winner");
        } else {
            // Ticks every second until the match starts. When it finishes, it marks the request
            // over in memory and refreshes the list, so the next bind takes the "over" branch. A
            // new timer starts on every bind of this row and replaces the one in the tag.
            viewHolderTimer.timer_match_left.setTag(new MatchCountDown(dateDiff, 1000L, viewHolderTimer.timer_match_left, new MatchCountDown.IOnFinishListener() {
                @Override
                public void onFinish() {
                    // Changes only the in-memory request. The redraw then binds this row again and
                    // takes the over branch.
                    challange.setRequestGameOver("over");
                    update(viewHolderTimer, adapterChallange);

                }
            }).start());

        }

        viewHolderTimer.btn_iWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String winnerId = SolraTo.getUserInfo().getAuth().getUserId();
                String requestID = challange.getRequestId();
                String requestStatus = challange.getRequestChallengeStatus();

                adapterChallange.jsonWinDeclare(requestID, requestStatus, winnerId, position);

            }
        });


        viewHolderTimer.btn_iLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String challengerId = challange.getUserId();
                String requestID = challange.getRequestId();
                String requestStatus = challange.getRequestChallengeStatus();

                adapterChallange.jsonWinDeclare(requestID, requestStatus, challengerId, position);
            }
        });

        viewHolderTimer.btn_cancel_accepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Devon", "AdapterRequestByAcceptedDataNew.viewHolderTimer.btn_cancel_accepted");
                // Removal uses the position captured at bind time together with the request id.
                adapterChallange.removeItemAt(position, challange.getRequestId());
            }
        });
    }

    /**
     * Parses the month number as a one-field date and prints its short name in the default locale,
     * e.g. "03" gives "Mar" in English. Parsing is lenient, so "13" gives "Jan". A value that
     * fails to parse is logged, and an empty string is returned.
     */
    public String formatMonth(String month) throws ParseException {
        String monthReturn = "";

        try {
            DateFormat input = new SimpleDateFormat("MM");
            DateFormat output = new SimpleDateFormat("MMM");
            Date date = input.parse(month);
            monthReturn = output.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return monthReturn;
    }

    private void update(final AdapterChallengeRequest.ViewHolderTimer viewHolderTimer, final AdapterChallengeRequest adapterChallange) {
        // Posting to the view's queue runs notifyDataSetChanged on the UI thread after the timer's
        // finish callback has returned, not inside it.
        viewHolderTimer.bet_amount.post(new Runnable() {
            @Override
            public void run() {
                adapterChallange.notifyDataSetChanged();
            }
        });
    }
}
