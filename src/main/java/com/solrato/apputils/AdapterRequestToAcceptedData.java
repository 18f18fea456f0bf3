/*
 * Fills one row of AdapterChallengeRequest for a challenge with a scheduled match time, doing all
 * of its work in the constructor. It shows only the timer section on a black background and writes
 * the styled headline, the bet, the 12-hour time, the date and the elapsed-time text. It then
 * either starts a countdown to the match or, once the challenge's game-over flag is "over",
 * switches the row to the i-win section. The countdown is kept in the countdown view's tag so the
 * next bind can cancel it. When it finishes, it sets the flag and asks the adapter to redraw, and
 * that rebind takes the finished branch. Taps on the name, the venue and the i-win, i-lose and
 * cancel buttons all call back into the adapter with request data and this row's position.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdapterRequestToAcceptedData {

	/**
	 * Maps a month number such as "03" to its short name in the default locale, e.g. "Mar". A
	 * parse failure is caught and printed here, and the caller gets an empty string.
	 */
	public String formatMonth(String month) throws ParseException {
		SimpleDateFormat input = new SimpleDateFormat("MM");
		String monthName = "";
		try {
			SimpleDateFormat output = new SimpleDateFormat("MMM");
			monthName = output.format(input.parse(month));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return monthName;

	}

	public AdapterRequestToAcceptedData(final AdapterChallengeRequest adapterChallange,
		final	ChallenegeRequest challange,
			final AdapterChallengeRequest.ViewHolderTimer viewHolderTimer, final int position) {
		
		
		// show only the timer section
		viewHolderTimer.liner_timer.setVisibility(View.VISIBLE);
		// The other four sections are hidden explicitly on every bind, because the same row view
		// may have shown them before.
		viewHolderTimer.liner_iwin.setVisibility(View.GONE);
		viewHolderTimer.liner_delete_btn.setVisibility(View.GONE);
		viewHolderTimer.liner_accepted.setVisibility(View.GONE);
		viewHolderTimer.liner_decline.setVisibility(View.GONE);
		
		
		//set back ground color
		
		viewHolderTimer.liner_main.setBackgroundResource(R.color.challenge_black);

		// Each getter here must return non-null for toUpperCase. The spans below locate their text
		// with indexOf, so each range begins at the first match in this string.
		String str =
				"\"" + challange.getRequestGameName().toUpperCase() + "\"" +
						" challenge with\n" + "\"" + challange.getRequestFname().toUpperCase() +
						" " + challange.getRequestLname().toUpperCase() + "\"" +
						" at " + "\"" + challange.getRequestLocation().toUpperCase() + "\"";
		final Context context = viewHolderTimer.time_timer.getContext();
		Spannable sb = new SpannableString(str);
		// The headline always begins with a quote, so this white span always covers 0 to 1.
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf("\""), (str.indexOf("\"") + "\"".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestGameName().toUpperCase()), str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), str.indexOf(challange.getRequestGameName().toUpperCase()), (str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf(" challenge with\n"), (str.indexOf(" challenge with\n") + " challenge with\n".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The user id is read at tap time, and the position is the one captured when this row was
		// bound.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				String userId = challange.getUserId();
				Log.e("userID ", ":" + userId);
				adapterChallange.jsonFname(userId, position);


			}
		};
		// Name range example: with game "GO" and name "AB CD", the text is a quote, GO, a quote,
		// the 16-character " challenge with\n", then a quote at 20. That puts the name at 21 to
		// 26. The same range gets the click handler, black colour and bold.
		sb.setSpan(clickableSpan, str.indexOf(challange.getRequestFname().toUpperCase() +
						" " + challange.getRequestLname().toUpperCase()),
				str.indexOf(challange.getRequestFname().toUpperCase() + " " +
						challange.getRequestLname().toUpperCase()) +
						(challange.getRequestFname().toUpperCase() + " " +
								challange.getRequestLname().toUpperCase()).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)),
				str.indexOf(challange.getRequestFname().toUpperCase() + " " +
						challange.getRequestLname().toUpperCase()), str.indexOf(challange.getRequestFname().toUpperCase() +
						" " + challange.getRequestLname().toUpperCase()) +
						(challange.getRequestFname().toUpperCase() + " " +
								challange.getRequestLname().toUpperCase()).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestFname().toUpperCase() + " " +
								challange.getRequestLname().toUpperCase()), str.indexOf(challange.getRequestFname().toUpperCase() +
								" " + challange.getRequestLname().toUpperCase()) +
								(challange.getRequestFname().toUpperCase() + " " +
										challange.getRequestLname().toUpperCase()).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf(" at "), (str.indexOf(" at ") + " at ".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The tap sends the venue id, not the shown location text, to jsonClubLocation.
		ClickableSpan clickableLocation = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				String clubLocation = challange.getRequestGameVenueId();
				Log.e("clubLocation ", ":" + clubLocation);
				adapterChallange.jsonClubLocation(clubLocation);

			}
		};
		sb.setSpan(clickableLocation, str.indexOf(challange.getRequestLocation().toUpperCase()),
				str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_sky)),
				str.indexOf(challange.getRequestLocation().toUpperCase()), str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestLocation().toUpperCase()), str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick methods.
		viewHolderTimer.txt_game_name_timer.setMovementMethod(LinkMovementMethod.getInstance());
		viewHolderTimer.txt_game_name_timer.setText(sb);
		viewHolderTimer.bet_amount.setText(challange.getRequestBet());
		// convert the 24-hour match time to 12-hour am/pm text
		String matchTime = challange.getRequestMatchTime();
		// The time needs at least two ":" parts of digits, or the indexing or parseInt throws.
		// Examples: "18:05" gives 6:05pm, "00:30" gives 12:30am, and "12:00" gives 12:00pm.
		String timeArray[] = matchTime.split(":");
		String hour = timeArray[0];
		String minute = timeArray[1];

		String aTime = "";

		int indexHr = Integer.parseInt(hour);
		int indexMin = Integer.parseInt(minute);

		String half = "am";
		if (indexHr > 12) {
			indexHr = indexHr - 12;
			half = "pm";
		} else if (indexHr == 0) {
			indexHr = indexHr + 12;
			half = "am";
		} else if (indexHr == 12) {
			half = "pm";
		}

		String min = "";

		// Minutes get a leading zero below 10, so "7" shows as "07"; the hour is left unpadded.
		if (indexMin < 10) {
			min = "0" + indexMin;
		} else {
			min = String.valueOf(indexMin);
		}
		aTime = indexHr + ":" + min + "" + half;

		viewHolderTimer.match_time_timer.setText(" " + aTime);

		String matchDate = challange.getRequestMatchDate();
		// The date needs three "-" parts, read as year, month and day, or indexing dateParts[2]
		// throws.
		String dateParts[] = matchDate.split("-");

		String year = dateParts[0];
		String month = dateParts[1];
		String date = dateParts[2];

		try {
			viewHolderTimer.match_date_timer.setText(" " + formatMonth(month) + " " + date + ","
					+ " " + year);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar c1 = Calendar.getInstance();
		// Seconds times 1000L is computed as a long before it becomes milliseconds, so large
		// second counts don't overflow int arithmetic.
		c1.setTimeInMillis(challange.getRequestSecond()*1000L);
		viewHolderTimer.time_timer.setText(DateCalculator.getElapsedDaysText(c1, Calendar.getInstance()));

		Calendar c = Calendar.getInstance();
		// Now is formatted in the device's default time zone with the same pattern passed to
		// getDateDiff, so both strings are read the same way.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = sdf.format(c.getTime());
		Log.e("date",""+strDate );
		// "2024-03-09" + " " + "18:00" has no seconds field, so ":00" is added to fit the
		// "yyyy-MM-dd HH:mm:ss" pattern passed with it.
		String dateToStr = challange.getRequestMatchDate() + " " + challange.getRequestMatchTime();
		if (challange.getRequestMatchTime().split(":").length == 2)
			dateToStr += ":00";
		// The difference between now and the match start becomes the countdown length given to
		// MatchCountDownTO below.
		long difference = DateTimer.getDateDiff(strDate,dateToStr,"yyyy-MM-dd HH:mm:ss");
		// A timer an earlier bind left on this row (kept in the countdown view's tag) is cancelled.
		if (viewHolderTimer.timer_match_left.getTag() != null)
			((CountDownTimer) viewHolderTimer.timer_match_left.getTag()).cancel();
		// A game-over flag of "over", in any case, shows the i-win section instead of the timer,
		// and no new countdown is started.
		if(challange.getRequestGameOver().equalsIgnoreCase("over")){
			viewHolderTimer.liner_timer.setVisibility(View.GONE);
			viewHolderTimer.liner_iwin.setVisibility(View.VISIBLE);
		}
		else {
			// Ticks every 1000 ms. A new timer starts on every bind and replaces the one in the tag.
			viewHolderTimer.timer_match_left.setTag(new MatchCountDownTO(difference, 1000,viewHolderTimer.timer_match_left, new MatchCountDownTO.IOnFinishListener() {
				@Override
				public void onFinish() {
					challange.setRequestGameOver("over");
					adapterChallange.notifyDataSetChanged();
				}
			}).start());
		}
		// This button declares the logged-in user the winner: jsonWinDeclare gets the request id,
		// the current challenge status, the login id and the position from this bind.
		viewHolderTimer.btn_iWin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The login id is read at tap time rather than at bind time.
				String loginId = SolraTo.getUserInfo().getAuth().getUserId();
				String reqestid = challange.getRequestId();
				String challengestatus = challange.getRequestChallengeStatus();
				adapterChallange.jsonWinDeclare(reqestid, challengestatus,loginId,position);


			}
		});
		// This button sends the same request, but names the challenge's user id as the winner
		// instead of the logged-in user.
		viewHolderTimer.btn_iLose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String winnerId = challange.getUserId();
				String reqestid = challange.getRequestId();
				String challengestatus = challange.getRequestChallengeStatus();
				adapterChallange.jsonWinDeclare(reqestid, challengestatus,winnerId,position);

			}
		});

		// The adapter is asked to remove the item at the position captured at this bind, together
		// with its request id.
		viewHolderTimer.btn_cancel_accepted.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("Lucus", "AdapterRequestByAcceptedDataNew.viewHolderTimer.btn_cancel_accepted");
				adapterChallange.removeItemAt(position, challange.getRequestId());
			}
		});

		}

}
