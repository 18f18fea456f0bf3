/*
 * Fills one row of AdapterChallengeRequest for a challenge that already has a winner id, and does
 * all of its work in the constructor. It shows only the decline section, on a navy background. It
 * then writes a styled headline, the bet, the match time in 12-hour form, the date with a month
 * name from formatMonth, the elapsed-time text and a "You Won" or "You Lost" label. The name span
 * is wired to the adapter's jsonFname with this row's position, and the location span to
 * jsonClubLocation. The class keeps no fields, so each bind works only from the challenge and view
 * holder passed in.
 */
package com.solrato.apputils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ParseException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.AdapterChallengeRequest;
import com.solrato.adapter.itemproperty.ChallenegeRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AdapterRequestByWinLoss {
	
	/**
	 * Turns a month number string into its short name in the device's default locale, so "03"
	 * gives "Mar" under English. A string that cannot be parsed has its stack trace printed and
	 * gives an empty string, and the date line then shows no month. SimpleDateFormat is lenient by
	 * default, so an out-of-range number such as "13" is rolled over rather than rejected.
	 */
	public String formatMonth(String month) throws ParseException {
		SimpleDateFormat input = new SimpleDateFormat("MM");
		String monthName = "";
		try {
			SimpleDateFormat output = new SimpleDateFormat("MMM");
			monthName = output.format(input.parse(month));

		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

		return monthName;

	}
	

	public AdapterRequestByWinLoss(final AdapterChallengeRequest adapterChallange,
			final ChallenegeRequest challange, final AdapterChallengeRequest.ViewHolderTimer viewHolderwin,
			final int position) {
		
		// All five section visibilities are set on every bind, so whatever the row view showed on
		// an earlier bind is overwritten; only the decline section stays visible.
		viewHolderwin.liner_timer.setVisibility(View.GONE);
		viewHolderwin.liner_accepted.setVisibility(View.GONE);
		viewHolderwin.liner_iwin.setVisibility(View.GONE);
		viewHolderwin.liner_delete_btn.setVisibility(View.GONE);
		viewHolderwin.liner_decline.setVisibility(View.VISIBLE);
		viewHolderwin.liner_main.setBackgroundResource(R.color.challenge_navyblue);

			// Every getter used here must return non-null, since toUpperCase is called on each.
			// Every span below takes its range from indexOf on this string, so each range starts
			// at the first place that uppercased text appears.
			String str =
					"\"" + challange.getRequestGameName().toUpperCase() + "\"" +
							" challenge with\n" + "\"" + challange.getRequestFname().toUpperCase() +
							" " + challange.getRequestLname().toUpperCase() + "\"" +
							" at " + "\"" + challange.getRequestLocation().toUpperCase() + "\"";

			final Context context = viewHolderwin.time_timer.getContext();
			Spannable sb = new SpannableString(str);
			// The string always starts with a quote, so indexOf gives 0 and only the range 0 to 1
			// turns white.
			sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf("\""), (str.indexOf("\"") + "\"".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// With game name "GO", the game name range is 1 to 3, just inside its quotes; it gets
			// bold here and yellow on the next line.
			sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestGameName().toUpperCase()), str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), str.indexOf(challange.getRequestGameName().toUpperCase()), (str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf(" challenge with\n"), (str.indexOf(" challenge with\n") + " challenge with\n".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The whole uppercased "FIRST LAST" range is made bold, and the click handler and
			// black colour below use the same range.
			sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestFname().toUpperCase() + " " +
							challange.getRequestLname().toUpperCase()), str.indexOf(challange.getRequestFname().toUpperCase() +
							" " + challange.getRequestLname().toUpperCase()) +
							(challange.getRequestFname().toUpperCase() + " " +
									challange.getRequestLname().toUpperCase()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The user id is read when the span is tapped, not at bind time, and is passed with
			// the position captured at this bind.
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String userId = challange.getUserId();
					Log.e("userID ", ":" + userId);
					adapterChallange.jsonFname(userId, position);


				}
			};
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

			sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf(" at "), (str.indexOf(" at ") + " at ".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The venue id goes to the adapter, not the location text that is shown.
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
			viewHolderwin.txt_game_name_timer.setText(sb);
			viewHolderwin.bet_amount.setText(challange.getRequestBet());
			// convert the 24-hour match time to 12-hour am/pm text
			String matchTime = challange.getRequestMatchTime();
			// The time needs at least two ":"-separated parts of digits, or the indexing or
			// parseInt throws. Examples: "18:05" gives 6:05pm, "00:30" gives 12:30am, "12:00"
			// gives 12:00pm, and "9:7" gives 9:07am.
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

			// Minutes under 10 get a leading zero. The hour is never padded, so "09:15" shows as
			// 9:15am.
			if (indexMin < 10) {
				min = "0" + indexMin;
			} else {
				min = String.valueOf(indexMin);
			}
			aTime = indexHr + ":" + min + "" + half;

			viewHolderwin.match_time_timer.setText(" " + aTime);

			String matchDate = challange.getRequestMatchDate();
			// The parts are read as year, month and day, and the day is shown as given. The text
			// reads month name, day, a comma, then year.
			String dateParts[] = matchDate.split("-");

			String year = dateParts[0];
			String month = dateParts[1];
			String date = dateParts[2];

			try {
				viewHolderwin.match_date_timer.setText(" " + formatMonth(month) + " " + date + ","
						+ " " + year);
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}

			Calendar c1 = Calendar.getInstance();
			// The request time is in seconds. Multiplying by 1000L makes the product a long before
			// it is stored as milliseconds, so large second counts don't overflow int arithmetic.
			c1.setTimeInMillis(challange.getRequestSecond() * 1000L);
			viewHolderwin.time_timer.setText(DateCalculator.getElapsedDaysText(c1, Calendar.getInstance()));
			// The winner id must be non-null, since equalsIgnoreCase is called on it. It is
			// compared case-insensitively with the logged-in user's id.
			if (challange.getRequestWinnerId().equalsIgnoreCase(SolraTo.getUserInfo().getAuth().getUserId())) {
				viewHolderwin.txt_decline.setText("You Won");
			} else {
				viewHolderwin.txt_decline.setText("You Lost");
				Log.e("request id", "" + challange.getRequestWinnerId() + " " + SolraTo.getUserInfo().getAuth().getUserId());
			}
		
	}
}
