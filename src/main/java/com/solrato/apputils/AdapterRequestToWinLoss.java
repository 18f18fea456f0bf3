/*
 * Fills one row of AdapterChallengeRequest for a challenge that has a winner id, doing all of its
 * work in the constructor. It shows only the decline section on a navy background, with the styled
 * headline, bet, 12-hour match time, date, elapsed-time text and a "You Won" or "You Lost" label.
 * In the headline, the name span is wired to the adapter's jsonFname with this row's position, and
 * the location span to jsonClubLocation with the venue id. LinkMovementMethod is set on the text
 * view so those spans receive taps. The class keeps no fields, and formatMonth supplies the month
 * name for the date line.
 */
package com.solrato.apputils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ParseException;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class AdapterRequestToWinLoss {
	
	/**
	 * Parses a month number with "MM" and formats it as a short name with "MMM" in the default
	 * locale, so "11" gives "Nov" under English. A string that cannot be parsed prints its stack
	 * trace and yields an empty string. Lenient parsing rolls an out-of-range number over instead
	 * of failing.
	 */
	public String formatMonth(String month) throws ParseException{
		SimpleDateFormat input = new SimpleDateFormat("MM");
		String monthName = "";
		try
		{
		  SimpleDateFormat output = new SimpleDateFormat("MMM");
		  monthName = output.format(input.parse(month));
		 
		}
		catch(java.text.ParseException e)
		{
		  e.printStackTrace();
		}
		
		return monthName;

		
		
	}
	

	public AdapterRequestToWinLoss(final AdapterChallengeRequest adapterChallange,
			final ChallenegeRequest challange, final AdapterChallengeRequest.ViewHolderTimer viewHolderwin,
			final int position) {
		
		// All five section visibilities are set on each bind, so nothing left from an earlier
		// state of this row view stays visible except the decline section.
		viewHolderwin.liner_timer.setVisibility(View.GONE);
		viewHolderwin.liner_iwin.setVisibility(View.GONE);
		viewHolderwin.liner_delete_btn.setVisibility(View.GONE);
		viewHolderwin.liner_accepted.setVisibility(View.GONE);
		viewHolderwin.liner_decline.setVisibility(View.VISIBLE);
		viewHolderwin.liner_main.setBackgroundResource(R.color.challenge_navyblue);


		// Each getter must return non-null for toUpperCase. Every span range below comes from
		// indexOf on this text, so it starts at the first occurrence of the searched piece.
		String str =
				"\"" + challange.getRequestGameName().toUpperCase() + "\"" +
						" challenge with\n" + "\"" + challange.getRequestFname().toUpperCase() +
						" " + challange.getRequestLname().toUpperCase() + "\"" +
						" at " + "\"" + challange.getRequestLocation().toUpperCase() + "\"";
		// The context is used only to resolve colour resources for the spans.
		final Context context = viewHolderwin.txt_game_name_timer.getContext();
		Spannable sb = new SpannableString(str);
		// The headline always starts with a quote, so this white span is always 0 to 1.
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf("\""), (str.indexOf("\"") + "\"".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With game "GO", the range is 1 to 3, inside the quotes; it is made bold here and yellow
		// on the next line.
		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestGameName().toUpperCase()), str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), str.indexOf(challange.getRequestGameName().toUpperCase()), (str.indexOf(challange.getRequestGameName().toUpperCase()) + challange.getRequestGameName().toUpperCase().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.white)), str.indexOf(" challenge with\n"), (str.indexOf(" challenge with\n") + " challenge with\n".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The whole uppercased "FIRST LAST" range is bold, and the click handler and black colour
		// below cover the same range.
		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestFname().toUpperCase() + " " +
				challange.getRequestLname().toUpperCase()), str.indexOf(challange.getRequestFname().toUpperCase() +
				" " + challange.getRequestLname().toUpperCase()) +
				(challange.getRequestFname().toUpperCase() + " " +
						challange.getRequestLname().toUpperCase()).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The user id is read when tapped, and the position is the one captured at this bind.
		ClickableSpan clickableFname = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				String userId = challange.getUserId();

				adapterChallange.jsonFname(userId, position);

			}
		};
		sb.setSpan(clickableFname, str.indexOf(challange.getRequestFname().toUpperCase() +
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

		// A tap sends the venue id, not the displayed location text.
		ClickableSpan clickableLocation = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				String clubLocation = challange.getRequestGameVenueId();


				adapterChallange.jsonClubLocation(clubLocation);

			}
		};
		sb.setSpan(clickableLocation, str.indexOf(challange.getRequestLocation().toUpperCase()),
				str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_sky)),
				str.indexOf(challange.getRequestLocation().toUpperCase()), str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf(challange.getRequestLocation().toUpperCase()), str.indexOf(challange.getRequestLocation().toUpperCase()) + challange.getRequestLocation().toUpperCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// ClickableSpans respond to taps only when the text view has a movement method such as
		// LinkMovementMethod.
		viewHolderwin.txt_game_name_timer.setMovementMethod(LinkMovementMethod.getInstance());
		viewHolderwin.txt_game_name_timer.setText(sb);
		viewHolderwin.txt_game_name_timer.setMovementMethod(LinkMovementMethod.getInstance());


		viewHolderwin.bet_amount.setText(challange.getRequestBet());
		
		

		// convert the 24-hour match time to 12-hour am/pm text
		String matchTime = challange.getRequestMatchTime();
		// The time needs at least two ":" parts of digits, or the indexing or parseInt throws.
		// Examples: "23:45" gives 11:45pm, "00:05" gives 12:05am, and "12:30" gives 12:30pm.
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

		// A minute under 10 gets a leading zero; the hour is never padded.
		if (indexMin < 10) {
			min = "0" + indexMin;
		} else {
			min = String.valueOf(indexMin);
		}
		aTime = indexHr + ":" + min + "" + half;

		viewHolderwin.match_time_timer.setText(" " + aTime);

		String matchDate = challange.getRequestMatchDate();
		// The date must have three "-" parts, or indexing dateParts[2] throws.
		String dateParts[] = matchDate.split("-");

		// Only the month part is turned into a name; the day and year are shown as given, in the
		// order month name, day, comma, year.
		String year = dateParts[0];
		String month = dateParts[1];
		String date = dateParts[2];

		try {
			// On a parse failure, formatMonth returns an empty string, so only the day and year
			// remain.
			viewHolderwin.match_date_timer.setText(" " + formatMonth(month) + " " + date + ","
					+ " " + year);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}

		Calendar c1 = Calendar.getInstance();
		// Seconds are multiplied by 1000L as a long, so large values don't overflow int arithmetic
		// before becoming milliseconds.
		c1.setTimeInMillis(challange.getRequestSecond()*1000L);
		viewHolderwin.time_timer.setText(DateCalculator.getElapsedDaysText(c1, Calendar.getInstance()));
		// The winner id must be non-null, since equalsIgnoreCase is called on it. It is compared
		// case-insensitively with the logged-in user's id.
		if (challange.getRequestWinnerId().equalsIgnoreCase(SolraTo.getUserInfo().getAuth().getUserId())) {
			viewHolderwin.txt_decline.setText("You Won");
			Log.e("You Won to", " mai gya");
		} else {
			viewHolderwin.txt_decline.setText("You Lost");
			Log.e("You Lost to", " mai gya");
			Log.e("request id", "" + challange.getRequestWinnerId() + " " + SolraTo.getUserInfo().getAuth().getUserId());
		}
	
	}




}
