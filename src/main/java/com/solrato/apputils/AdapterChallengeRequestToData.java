/*
 * Fills one reused challenge-list row for a request the user sent that is still pending, and hides
 * every panel except the delete button. The constructor does all the work: it resets panel
 * visibility, builds a styled message with a tappable opponent name, and formats the match time
 * and date. It then shows the time since the request and wires the delete button back to the
 * adapter. The adapter receives the taps through jsonFname and removeItemAt, so this object keeps
 * no state of its own. formatMonth turns the numeric month of the match date into a short month
 * name.
 */
package com.solrato.apputils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdapterChallengeRequestToData {

    /**
     * Binds nothing; only the five-argument constructor fills a row.
     */
    public AdapterChallengeRequestToData() {
        super();
    }


    /**
     * Visibility is reset first because the holder may still show another request's panels from an
     * earlier bind; creating the object performs the whole bind.
     */
    public AdapterChallengeRequestToData(final AdapterChallengeRequest adapterChallange,final ChallenegeRequest challange, final AdapterChallengeRequest.ViewHolderTimer viewHolderBy, final int position, String game_request_id) {
        viewHolderBy.liner_delete_btn.setVisibility(View.VISIBLE);
        viewHolderBy.liner_iwin.setVisibility(View.GONE);
        viewHolderBy.liner_accepted.setVisibility(View.GONE);
        viewHolderBy.liner_timer.setVisibility(View.GONE);
        viewHolderBy.liner_decline.setVisibility(View.GONE);
        viewHolderBy.liner_main.setBackgroundResource(R.color.challenge_orange);


        final Context context = viewHolderBy.time_timer.getContext();
        String quote = "\"";
        String gameName = challange.getRequestGameName().toUpperCase();
        String challenge = " Your request for";
        String play = " is\n";
        String at = " pending from ";
        String fName = challange.getRequestFname().toUpperCase() + " " + challange.getRequestLname().toUpperCase();
        // For game GAME and player FIRST LAST the text reads ' Your request for "GAME" is\n
        // pending from FIRST LAST'; every span below finds its piece with indexOf, so it covers
        // only the first occurrence of that piece.
        String meassgeTxt = challenge + quote + gameName + quote + play + at + fName;
        Spannable sb = new SpannableString(meassgeTxt);


        // Only the opening quote before the game name turns white, because indexOf stops at the
        // first quote mark.
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(quote), meassgeTxt.indexOf(quote) + quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName) + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName) + gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(challenge), meassgeTxt.indexOf(challenge) + challenge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(play), meassgeTxt.indexOf(play) + play.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), meassgeTxt.indexOf(at), meassgeTxt.indexOf(at) + at.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan clickableFname = new ClickableSpan() {
            public void onClick(View tv) {
                String playerId = challange.getUserId();
                adapterChallange.jsonFname(playerId, position);
            }
        };
        // A tap on the name passes the request's user id and the position captured at bind time to
        // the adapter's jsonFname.
        sb.setSpan(clickableFname, meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolderBy.txt_game_name_timer.setText(sb);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        viewHolderBy.txt_game_name_timer.setMovementMethod(LinkMovementMethod.getInstance());

        viewHolderBy.bet_amount.setText(challange.getRequestBet());

        Calendar c2 = Calendar.getInstance();
        // The request time is stored in seconds; multiplying by 1000L gives epoch milliseconds in
        // long arithmetic.
        c2.setTimeInMillis(challange.getRequestSecond() * 1000L);

        String matchTime = challange.getRequestMatchTime();
        // The match time must hold a colon with digits on both sides; a missing colon throws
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
        // Pads single-digit minutes, so 13:05 is shown as "1:05 pm" rather than "1:5 pm".
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);


// Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();


        viewHolderBy.match_time_timer.setText(" " + aTime);

        String matchDate = challange.getRequestMatchDate();
// Using split & pass argument as "-" to split
        String[] separated = matchDate.split("-");
        // The date must split into at least three parts on "-" in year, month, day order; the day
        // is shown as given, so a leading zero is kept.
        String year = separated[0];
        String month = separated[1];
        String date = separated[2];
        try {
            viewHolderBy.match_date_timer.setText(" " + formatMonth(month) + " " + date + "," + " " + year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both checks ignore case and replace the delete button with the decline panel, whose
        // label repeats the status word.
        if (challange.getRequestChallengeStatus().equalsIgnoreCase("DECLINED")) {
            viewHolderBy.liner_delete_btn.setVisibility(View.GONE);
            viewHolderBy.liner_decline.setVisibility(View.VISIBLE);
            viewHolderBy.txt_decline.setText("DECLINED");
        }
        if (challange.getRequestChallengeStatus().equalsIgnoreCase("CANCELLED")) {
            viewHolderBy.liner_delete_btn.setVisibility(View.GONE);
            viewHolderBy.liner_decline.setVisibility(View.VISIBLE);
            viewHolderBy.txt_decline.setText("CANCELLED");
        }
        // The elapsed text is computed from the request time in c2 against the current time.
        viewHolderBy.time_timer.setText(DateCalculator.getElapsedDaysText(c2, Calendar.getInstance()));

        viewHolderBy.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, sent together with the request
                // id.
                adapterChallange.removeItemAt(position, challange.getRequestId());
            }
        });
    }

    /**
     * Parses the month number as a one-field date and prints its short name in the default locale,
     * e.g. "03" gives "Mar" in English. Parsing is lenient, so "13" rolls over into January and
     * gives "Jan". A value that fails to parse is logged, and an empty string is returned.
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
}
