/*
 * Fills one challenge-request row in the constructor; the object keeps no state afterwards. It
 * first resets every panel to the default accepted layout. It then builds a styled, tappable
 * message naming the requester, game and club, and formats the match time, date and elapsed time.
 * Next it swaps to the decline panel for declined or cancelled requests. Last it wires the accept
 * and decline buttons, along with the name and club taps, back to methods on the adapter, passing
 * this row's position or ids.
 */
package com.solrato.apputils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdapterChallengeRequestByData {

	public AdapterChallengeRequestByData(
			final AdapterChallengeRequest adapterChallange,
			final ChallenegeRequest challange, AdapterChallengeRequest.ViewHolderTimer holderRequest, final int position) {

		// Every panel's visibility is set explicitly, so whatever a reused view holder showed for
		// an earlier row is overwritten before the status checks below.
		holderRequest.liner_accepted.setVisibility(View.VISIBLE);
		holderRequest.liner_timer.setVisibility(View.GONE);
		holderRequest.liner_iwin.setVisibility(View.GONE);
		holderRequest.liner_delete_btn.setVisibility(View.GONE);
		holderRequest.liner_decline.setVisibility(View.GONE);
		
		holderRequest.liner_main.setBackgroundResource(R.color.challenge_green);

		Context applicationContext = holderRequest.match_time_timer
				.getContext();

		// This is a double-quote mark wrapped around the game and club names.
		String quote = "\"";
		// Names are uppercased while the connecting phrases stay lowercase. Because indexOf is
		// case-sensitive, the later searches for " play " or " at " cannot land inside a name.
		String gameName = challange.getRequestGameName().toUpperCase();
		String challenge = " requests you to ";
		String play = " play ";
		String at = " at ";
		String fName = challange.getRequestFname().toUpperCase() + " "
				+ challange.getRequestLname().toUpperCase();
		String clubName = challange.getRequestLocation().toUpperCase();

		// With first name F, last name L, game G and club C, the text reads F L requests you to
		// play "G" at "C". There are two spaces before play because both pieces carry one.
		String meassgeTxt = fName + challenge + play + quote + gameName + quote
				+ at + quote + clubName + quote;
		Spannable sbt = new SpannableString(meassgeTxt);

		// Each span covers the first match that indexOf finds for its piece. The name sits at
		// index 0, so its span is 0 to fName.length().
		sbt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 
				meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName) + fName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Tapping the name passes the request's user id and this row's position to the adapter's
		// jsonFname.
		ClickableSpan clickableNameUser = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String playerId = challange.getUserId();
				Log.e("userID ", ":" + playerId);
				adapterChallange.jsonFname(playerId,position);
			}
		};

		sbt.setSpan(clickableNameUser, meassgeTxt.indexOf(fName),
				meassgeTxt.indexOf(fName) + fName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(
				new ForegroundColorSpan(applicationContext.getResources()
						.getColor(R.color.black)),
				meassgeTxt.indexOf(fName), meassgeTxt.indexOf(fName)
						+ fName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// indexOf finds only the first quote mark, so this span colours the one just before the
		// game name.
		sbt.setSpan(new ForegroundColorSpan(applicationContext.getResources()
				.getColor(R.color.white)), meassgeTxt.indexOf(quote),
				meassgeTxt.indexOf(quote) + quote.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName)
						+ gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(
				new ForegroundColorSpan(applicationContext.getResources()
						.getColor(R.color.yellow)),
				meassgeTxt.indexOf(gameName), meassgeTxt.indexOf(gameName)
						+ gameName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(new ForegroundColorSpan(applicationContext.getResources()
				.getColor(R.color.white)), meassgeTxt.indexOf(challenge),
				meassgeTxt.indexOf(challenge) + challenge.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sbt.setSpan(new ForegroundColorSpan(applicationContext.getResources()
				.getColor(R.color.white)), meassgeTxt.indexOf(play),
				meassgeTxt.indexOf(play) + play.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sbt.setSpan(new ForegroundColorSpan(applicationContext.getResources()
				.getColor(R.color.white)), meassgeTxt.indexOf(at),
				meassgeTxt.indexOf(at) + at.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Tapping the club name passes the request's venue id to the adapter's jsonClubLocation.
		ClickableSpan clickableLocation = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String clubLocation = challange.getRequestGameVenueId();
				Log.e("clubLocation ", ":" + clubLocation);
				adapterChallange.jsonClubLocation(clubLocation);
			}
		};

		sbt.setSpan(clickableLocation, meassgeTxt.indexOf(clubName),
				meassgeTxt.indexOf(clubName) + clubName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(
				new ForegroundColorSpan(applicationContext.getResources()
						.getColor(R.color.blue_sky)),
				meassgeTxt.indexOf(clubName), meassgeTxt.indexOf(clubName)
						+ clubName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sbt.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
				meassgeTxt.indexOf(clubName), meassgeTxt.indexOf(clubName)
						+ clubName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holderRequest.txt_game_name_timer.setText(sbt);
		// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans
		// above.
		holderRequest.txt_game_name_timer.setMovementMethod(LinkMovementMethod
				.getInstance());
		holderRequest.bet_amount.setText(challange.getRequestBet());

		String matchTime = challange.getRequestMatchTime(); //"15:30"
		// Expects "H:mm" or "HH:mm". Input without a colon throws ArrayIndexOutOfBoundsException,
		// and non-digits make parseInt throw NumberFormatException.
		String[] separatedTime = matchTime.split(":"); 
		String hour = separatedTime[0]; // "15"                                          
		String mintue = separatedTime[1]; 
		int hours = Integer.parseInt(hour);
		int mins = Integer.parseInt(mintue);
		// convert 24-hour time to 12-hour with am/pm
		String timeSet;
		// 15 becomes 3 pm, 0 becomes 12 am, 12 stays 12 pm, and 9 stays 9 am. For example, "15:30"
		// becomes "3:30 pm".
		if (hours > 12) {
			hours -= 12;
			timeSet = "pm";
		}else if(hours==0){
            hours+=12;
            timeSet = "am";
        }else if(hours==12) {
            timeSet = "pm";
        }else{
			timeSet = "am";
		}

		String minutes;
		// Pads a single-digit minute, so 5 shows as "05".
		if (mins < 10)
			minutes = "0" + mins;
		else
			minutes = String.valueOf(mins);
		String aTime = new StringBuilder().append(hours).append(':').append(minutes)
				.append(" ").append(timeSet).toString();
		holderRequest.match_time_timer.setText(" " + aTime);

		String matchDate = challange.getRequestMatchDate();
		
		// Expects year-month-day joined by hyphens, with at least three parts. The day part is
		// shown exactly as received.
		String StrDate[] = matchDate.split("-"); 
		String year = StrDate[0];
		String month = StrDate[1]; 
		String date = StrDate[2];
		
		try {
			// formatMonth catches its own ParseException and returns "", so a bad month shows as a
			// blank rather than reaching this catch.
			String realMonth = formatMonth(month);
			holderRequest.match_date_timer.setText(" "+realMonth+" "+date+","+" "+year);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar c1 = Calendar.getInstance();
		// Converts seconds to milliseconds. The 1000L makes the product a long, so a seconds value
		// held in an int does not overflow.
		c1.setTimeInMillis(challange.getRequestSecond() * 1000L);
		holderRequest.time_timer.setText(DateCalculator.getElapsedDaysText(c1,Calendar.getInstance()));
		
		// Both statuses are tested case-insensitively and independently. Any other status keeps
		// the accepted panel set at the top.
		if(challange.getRequestChallengeStatus().equalsIgnoreCase("DECLINED")){
			holderRequest.liner_accepted.setVisibility(View.GONE);
			holderRequest.liner_timer.setVisibility(View.GONE);
			holderRequest.liner_decline.setVisibility(View.VISIBLE);
			holderRequest.txt_decline.setText("DECLINED");
		}
		
		if(challange.getRequestChallengeStatus().equalsIgnoreCase("CANCELLED")){
			holderRequest.liner_accepted.setVisibility(View.GONE);
			holderRequest.liner_timer.setVisibility(View.GONE);
			holderRequest.liner_decline.setVisibility(View.VISIBLE);
			holderRequest.txt_decline.setText("CANCELLED");
		}
		

		// Reports the acceptance through the adapter's jsonClick, passing this row's position and
		// the request id.
		holderRequest.btn_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String acceted_match_id = challange.getRequestId();
				String accepted_response = "ACCEPTED";
				adapterChallange.jsonClick(position, acceted_match_id, accepted_response);
			}
		});
		

		// Uses the same jsonClick path as accept, differing only in the "DECLINED" response.
		holderRequest.btn_deline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String acceted_match_id = challange.getRequestId();
				
				String accepted_response = "DECLINED";
				adapterChallange.jsonClick(position, acceted_match_id, accepted_response);
			}
		});
	}
	
	
	/**
	 * Turns a two-digit month into its short name in the default locale; "07" becomes "Jul".
	 * Parsing is lenient, so "13" rolls over to "Jan". Unparseable input is logged and returns an
	 * empty string instead of throwing.
	 */
	public String formatMonth(String month) throws ParseException {
		String monthName="";
		try {
			SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
			SimpleDateFormat requiredFormat = new SimpleDateFormat("MMM");
			Date dateObj = monthFormat.parse(month);
			monthName = requiredFormat.format(dateObj);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return monthName;
	}

}
