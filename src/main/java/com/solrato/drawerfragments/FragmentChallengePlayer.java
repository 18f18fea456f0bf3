/*
 * Runs a screen for challenging another player: it reads the opponent's listing, distance, radius,
 * rating and venue list from the fragment arguments, then shows the opponent's name, age, photo
 * and rating. The user picks a game in DialogGame, and onOkListen then requests venues for that
 * game near the device. The user then picks a venue on FragmentVenueMap, which calls back into
 * onVenueSelected, and finally a date and a time through pickers. The match_* fields are filled by
 * these callbacks and read by setCheckAllConditions, which sends the challenge request;
 * afterLoadComplete then resets the form. A game must be picked before a venue, and a date before
 * a time.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.VenueListing;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MangeOnTime;
import com.solrato.apputils.MyLocation;
import com.solrato.dialogs.DialogGame;
import com.solrato.dialogs.DialogShowImage;
import com.solrato.googlemap.venue.FragmentVenueMap;
import com.solrato.nav.RoundedImageView;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.google.android.gms.maps.model.LatLng;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as its own listener for clicks, loader results, the game dialog, the custom time picker
 * and the venue map, so each of those flows returns through a method of this class.
 */
public class FragmentChallengePlayer extends Fragment implements View.OnClickListener, ILoadListener, IConstant, DialogGame.IOnCLickGameList, TimePickerDialog.OnTimeSetListener, FragmentVenueMap.IOnVenueSelected {
	/**
	 * Both values come from the arguments and are forwarded unchanged to the venue map; only the
	 * distance is also sent with the challenge.
	 */
	private Double	spinnerDistance , spinnerRadius;
	private String other_id, bet_amount;
	private TextView edt_dob, player_name,player_age, btn_challenge_now;
	private float rating;
	private TextView textgame_name, edt_time, textview_venue;
	private LinearLayout linear_game_list, linear_venue, liner_time, liner_date;
	private EditText edt_bet_amount;
	private ImageView btntrack;
	private ArrayList<VenueListing>	result;
	private LoaderImageAsThumbnail imageAsThumbnail;
	private RoundedImageView roundedImageView; // our main Image View
	private ImageView backButton; // Back Button
	private ProgressBar venue_progress; // Default Progress Bar
	private RatingBar ratingPlayer;
	private MapListing listing;
	private VenueListing venueListing;
	private	MyLocation myLocation;
	/**
	 * Each stays null until its picker or callback sets it; setCheckAllConditions refuses to send
	 * while match_time, match_date or match_location is null.
	 */
	private String match_date,match_time,match_location,venue_game_id,match_game_id;
	private String match_game_name;
	private Double match_lat, match_long;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the fragment container applies no layout params at inflate
		// time.
		View rootView = inflater.inflate(R.layout.fragment_challenge_player, null);
		edt_dob = (TextView) rootView.findViewById(R.id.edt_dob);
		
		edt_time = (TextView) rootView.findViewById(R.id.edt_time);
		btntrack = (ImageView) rootView.findViewById(R.id.btntrack);
		// Rating Star
		ratingPlayer = (RatingBar) rootView.findViewById(R.id.ratingPlayer);
		player_name = (TextView) rootView.findViewById(R.id.player_name);
		player_age = (TextView) rootView.findViewById(R.id.player_age);
		// Back Button Handle
		backButton = (ImageView) rootView.findViewById(R.id.backButton);

		// Lazy image loader
		imageAsThumbnail = new LoaderImageAsThumbnail(SolraTo.getActivityInstance());
		
		// Profile Picture
		roundedImageView = (RoundedImageView) rootView.findViewById(R.id.img_profile_pic_challenge_player);
		textgame_name = (TextView) rootView.findViewById(R.id.textgame_name);
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);

		// Loader
		venue_progress = (ProgressBar) rootView.findViewById(R.id.venue_progress);
		edt_bet_amount = (EditText) rootView.findViewById(R.id.edt_bet_amount);
		btn_challenge_now = (TextView) rootView.findViewById(R.id.btn_challenge_now);
		venue_progress.setVisibility(View.GONE);

		// finding view by id

		linear_game_list = (LinearLayout) rootView.findViewById(R.id.linear_game_list);
		linear_venue = (LinearLayout) rootView.findViewById(R.id.linear_venue);
		liner_time = (LinearLayout) rootView.findViewById(R.id.liner_time);
		liner_date = (LinearLayout) rootView.findViewById(R.id.liner_date);
		textview_venue = (TextView) rootView.findViewById(R.id.textview_venue);
		
		btntrack.setVisibility(View.INVISIBLE);

		// Bundle
		Bundle bundle = this.getArguments();
		// With no arguments the method returns null, so no view is shown and no listener is
		// attached.
		if (bundle == null) {
			rootView = null;
		} else {

			if (bundle != null && bundle.size() > 0) {

				// These keys are the same ones this class writes into the bundle it hands to
				// FragmentVenueMap.
				spinnerDistance = bundle.getDouble("Distance");
				spinnerRadius=bundle.getDouble("Radius");
				listing = bundle.getParcelable("map_listing");
				other_id = listing.getMapId();
				rating = bundle.getFloat("Rating");
				Log.e("spinnerDistancechpl", ":"+spinnerDistance);
				result = bundle.getParcelableArrayList("venue");
				

			}

			// Listerners
			liner_time.setOnClickListener(this);
			liner_date.setOnClickListener(this);
			linear_game_list.setOnClickListener(this);
			linear_venue.setOnClickListener(this);
			backButton.setOnClickListener(this);
			btn_challenge_now.setOnClickListener(this);
			roundedImageView.setOnClickListener(this);
			
			player_name.setText(listing.getFullName());
			String DOB[];
			// The date of birth must be year-month-day with numeric parts; fewer than three parts
			// or a non-numeric part throws here and the view is never returned.
			DOB=listing.getMapDOB().split("-");
			int year=Integer.parseInt(DOB[0]);
			int month=Integer.parseInt(DOB[1]);
			int day=Integer.parseInt(DOB[2]);
			player_age.setText(getAge(year,month,day));
			// An empty or null image URL falls back to the bundled default picture.
			if (listing.getMapImage() != null && listing.getMapImage().length() > 0) {
				imageAsThumbnail.startLazyLoading(listing.getMapImage(), roundedImageView);
			} else {
				roundedImageView.setImageResource(R.drawable.player_defult_profile);
			}
			setRating(rating);
			
			// Swallow touches so the rating bar stays read-only
			ratingPlayer.setOnTouchListener(new View.OnTouchListener() {

				// Returning true consumes every touch, so the user can never move the stars.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			
			
			
			// Drawer sliding is turned off for this screen and nothing in this class turns it back
			// on.
			SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
		
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.backButton:
			SolraTo.getActivityInstance().onBackPressed();
			break;

		case R.id.img_profile_pic_challenge_player:
			DialogShowImage imageDialog = new DialogShowImage(SolraTo.getActivityInstance(), listing.getMapImage());
			imageDialog.setCanceledOnTouchOutside(true);
			imageDialog.show();
			break;

		// Reselecting a game clears the date and venue, both label and field, so a venue must be
		// picked again for the new game; the time and bet amount are kept.
		case R.id.linear_game_list:
			gameList();
			btntrack.setVisibility(View.INVISIBLE);
			edt_dob.setText("Date");
			textview_venue.setText("Venue");
			match_date = match_location = null;
			break;

		case R.id.linear_venue:
			// match_game_id is set only by onOkListen, so the venue map can open only after a game
			// is picked.
			if (match_game_id != null && !(match_game_id.equals(""))) {
				FragmentVenueMap venueMap = new FragmentVenueMap();
				venueMap.setOnVenueSelected(this);
				// The venue map is pushed only when the flow instance's isToAdd accepts it;
				// otherwise the tap has no effect.
				if (SolraTo.getFlowInstance().isToAdd(venueMap)) {

					Bundle bundle = new Bundle();
					bundle.putParcelable("map_listing", listing);
					bundle.putParcelableArrayList("venue",result);
					bundle.putString("game", match_game_name);
					bundle.putString("game_id", match_game_id);
					bundle.putDouble("Distance", spinnerDistance);
					bundle.putDouble("Radius", spinnerRadius);
					
					bundle.putFloat("Rating", rating);

					((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
					SolraTo.getFlowInstance().add(venueMap, bundle, true);
				}
			} else {
				Toast.makeText(SolraTo.getActivityInstance(), "Please select a game", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.liner_date:
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			mMonth=mMonth-1;
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(SolraTo.getActivityInstance(), new mDateSetListener(), mYear, mMonth, mDay);
			// Subtracting one second puts the minimum at this moment, so days before today cannot
			// be picked.
			dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			dialog.show();
			break;

		case R.id.liner_time:
			// Without a chosen date the tap is ignored and no message is shown.
			if (match_date != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());

				int year = cal.get(Calendar.YEAR);
				int month = cal.get(cal.MONTH) + 1;
				int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

				// Built with 1-based, unpadded month and day, the same shape mDateSetListener
				// gives match_date, so a plain string comparison can detect that today is
				// selected.
				String current_date = year + "-" + month + "-" + dayOfMonth;

				// For today's date, times before now are not selectable
				if (current_date.trim().equalsIgnoreCase(match_date.trim())) {

					final Calendar now = Calendar.getInstance();
					int mHour = now.get(Calendar.HOUR_OF_DAY);
					int mMintue = now.get(Calendar.MINUTE);
					// The fragment is passed as the listener, so the result arrives in onTimeSet
					// below; setMin receives the current hour and minute.
					MangeOnTime time = new MangeOnTime(SolraTo.getActivityInstance(), this, mHour, mMintue, false);
					time.setMin(mHour, mMintue);

					time.show();
				} else {
					Calendar now = Calendar.getInstance();
					int mHour = now.get(Calendar.HOUR_OF_DAY);
					int mMintue = now.get(Calendar.MINUTE);
					// Uses timePickerListener rather than this; both paths end in updateTime.
					new TimePickerDialog(SolraTo.getActivityInstance(), timePickerListener, mHour, mMintue, false).show();
				}
			}
			break;

		case R.id.btn_challenge_now:
			// Read before validation; setCheckAllConditions replaces an empty amount with N/A.
			bet_amount = edt_bet_amount.getText().toString();
			setCheckAllConditions();
			break;
			
		default:

			break;
		}

	}

	// Shows the game picker dialog
	public void gameList() {

		DialogGame dialogGame = new DialogGame(SolraTo.getActivityInstance(),listing);
		dialogGame.setOkListener(this);
		dialogGame.show();

	}
	

	
	/**
	 * Checks the network first, then the required fields. No separate game check is needed: within
	 * this class match_location is set only through the venue map, which opens only once a game is
	 * chosen, and reselecting a game clears it.
	 */
	public void setCheckAllConditions() {

		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {

			if (match_time == null || match_date == null || match_location == null) {

				Toast.makeText(SolraTo.getActivityInstance(), "Please provide all feilds", Toast.LENGTH_SHORT).show();
				
			} else {
				
				if(edt_bet_amount.getText().toString().length()<1){
					bet_amount="N/A";
				}

				((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);

				JsonUtils jsonUtils = new JsonUtils();
				HashMap<String, String> param = new HashMap<String, String>();
				// The whole challenge is one JSON string under the key data, built from the
				// opponent id, venue position and name, game id, date, time, venue id, bet and
				// distance.
				param.put("data",jsonUtils.toChallengeNow(other_id,match_lat,match_long,match_location, match_game_id, match_date, match_time,venue_game_id,bet_amount,spinnerDistance));
				MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
				// This fragment is the listener, so the reply arrives in afterLoadComplete.
				loader.setOnLoadListener(this);
				loader.setRequestType(MyLoader.RequestType.CHALLENEGENOW);
				loader.startLoading(CommonUtils.URL_JSON, param);
			}

		} else {
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();

		}

	}
	
	@Override
	public void beforeLoading() {
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);

	}

	@Override
	public void afterLoadComplete(ResponseParser myResponse) {
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
		// A missing reply or code -1 only hides the loader and shows no message.
		if (myResponse == null || myResponse.getResponseCode() == -1) {

		} else {
			switch (myResponse.getResponseCode()) {

			case IResponseCode.RESPONSE_SUCCESS:

				// On success the labels and the bet field return to their placeholders and the
				// drawer switches to the challenges item.
				btntrack.setVisibility(View.INVISIBLE);
				edt_time.setText("Time");
				textgame_name.setText("Game");
				textview_venue.setText("Venue");
				edt_dob.setText("Date");
				edt_bet_amount.setText("");
				SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSelectionByResourceId(R.id.lnr_interpid_challenges);

				break;

			case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
				// The message is read from the static field ResponseParser.message, filled by the
				// parser.
				Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
				venue_progress.setVisibility(View.GONE);
				break;

			case IResponseCode.RESPONSE_SESSION:
				venue_progress.setVisibility(View.GONE);
				Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
				break;

			case IResponseCode.RESPONSE_ERROR:
				venue_progress.setVisibility(View.GONE);
				Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
				break;

			}
		}
	}

	/**
	 * Called by DialogGame with the chosen game; it stores the game and starts a venue lookup
	 * around the device's current location.
	 */
	@Override
	public void onOkListen(String game_id, String game) {
		match_game_id = game_id;
		match_game_name = game;
		textgame_name.setText(game);

		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {

			// May be null when location is unavailable; see checkLocation.
			LatLng latlong= checkLocation();

			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toGameVenue(latlong, game));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			// An anonymous listener, so venue replies never reach this fragment's own
			// afterLoadComplete.
			loader.setOnLoadListener(new ILoadListener() {
				@Override
				public void beforeLoading() {
					venue_progress.setVisibility(View.VISIBLE);
				}

				@Override
				public void afterLoadComplete(ResponseParser myResponse) {

					venue_progress.setVisibility(View.GONE);
					if (myResponse == null || myResponse.getResponseCode() == -1) {

					} else {
						switch (myResponse.getResponseCode()) {

						case IResponseCode.RESPONSE_SUCCESS:

							btntrack.setVisibility(View.VISIBLE);
							// Replaces the venue list that onClick passes to the venue map.
							result = (ArrayList<VenueListing>) myResponse.getResponse();

							break;

						case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
							((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
							venue_progress.setVisibility(View.GONE);
							// A not-found reply clears the list, so the venue map receives null
							// for the venue key.
							result = null;
							break;

						case IResponseCode.RESPONSE_SESSION:
							((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
							venue_progress.setVisibility(View.GONE);
							Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
							break;
						case IResponseCode.RESPONSE_ERROR:
							((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
							venue_progress.setVisibility(View.GONE);
							break;

						}
					}

				}
			});

			loader.setRequestType(MyLoader.RequestType.VENUE);
			loader.startLoading(CommonUtils.URL_JSON, param);
			// The track icon is shown as soon as the request starts, before any reply.
			btntrack.setVisibility(View.VISIBLE);

		} else {
			Toast.makeText(SolraTo.getActivityInstance(), "get net connection first", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * Creates a new MyLocation on each call and keeps it in myLocation. When location is
	 * unavailable it shows the settings alert and returns null.
	 */
	public LatLng checkLocation() {

		LatLng latlong = null;
		myLocation = new MyLocation(SolraTo.getActivityInstance());
		if (myLocation.isLocationAvailable()) {

			Double lat = myLocation.getLatitude();
			Double longi = myLocation.getLongitude();

			// Any exception while building the LatLng is swallowed and leaves latlong null.
			try {
				latlong = new LatLng(lat, longi);
			} catch (Exception e) {
			}

			Log.e("LAT", "" + myLocation.getLatitude());
			Log.e("LONG", "" + myLocation.getLongitude());

		} else {
			myLocation.showSettingsAlert();
		}

		return latlong;
	}
	
	/**
	 * Age in whole years. The count drops by one while this year's birthday (month and day) has not
	 * come yet. Born on July 19th, checked on May 30th 30 years later, this gives 29.
	 */
	private String getAge(int year, int month, int day) {
		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();

		// month is 1-based, Calendar months are 0-based
		dob.set(year, month - 1, day);

		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

		if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}

		return String.valueOf(age);
	}
	
	/**
	 * Listener for the plain TimePickerDialog used when the chosen date is not today.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			updateTime(selectedHour, selectedMinute);
		}
	};

	/**
	 * Receives times from MangeOnTime, which was given this fragment as its listener.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		updateTime(hourOfDay, minute);

	}
	
	/**
	 * Turns a 24-hour time into a 12-hour label and a 24-hour value. For example 13 and 5 give the
	 * label 1:05pm and match_time 13:05; 0 and 30 give 12:30am and 0:30; 12 and 0 give 12:00pm.
	 * Hours are never zero-padded, so 9 and 5 store 9:05.
	 */
	private void updateTime( int hours, int mins) {
		
        int selctHour = hours;
        String  timeSet = "";
        if (selctHour > 12) {
            selctHour -= 12;
            timeSet = "pm";
        } else if (selctHour == 0) {
            selctHour += 12;
            timeSet = "am";
        } else if (selctHour == 12)
            timeSet = "pm";
        else
            timeSet = "am";


        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        // Shown as 12-hour time, stored as 24-hour time
        String aTime = selctHour + ":" + minutes + timeSet;
        edt_time.setText(aTime);
        match_time = hours + ":" + minutes;
	}

	/**
	 * Turns a month number into its short name, for example 3 into Mar, in the default locale. A
	 * parse failure is caught and returns an empty string, so the declared exception is never
	 * thrown.
	 */
	public String formatMonth(String month) throws ParseException {

		try {
			SimpleDateFormat monthParse = new SimpleDateFormat("MM");
			SimpleDateFormat monthDisplay = new SimpleDateFormat("MMM");
			return monthDisplay.format(monthParse.parse(month));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}
	
	/**
	 * Shows the rating passed in the arguments; the touch listener in onCreateView is what keeps
	 * it read-only.
	 */
	public void setRating(float rating) {
		ratingPlayer.setRating(rating);
		ratingPlayer.setClickable(false);
	}
	
	/**
	 * An inner class, so it writes straight into the fragment's edt_dob and match_date.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			int mYear = year;
			int mMonth = monthOfYear;
			int mDay = dayOfMonth;
			try {
				// monthOfYear is 0-based, hence the +1 before formatting; the label reads month
				// name, day, comma, year.
				edt_dob.setText(formatMonth(String.valueOf(mMonth + 1)) + " " + mDay + "," + " " + mYear);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Month and day are not zero-padded, so March 5th becomes year-3-5; the time branch in
			// onClick depends on this exact shape.
			match_date = "" + mYear + "-" + (mMonth + 1) + "-" + mDay;
			Log.e("motnt", "" + match_date);
		}

	}

	/**
	 * Called by FragmentVenueMap with the chosen venue. It first removes that map fragment, found
	 * by its class name tag, and pops the back stack to return here.
	 */
	@Override
	public void onVenueSelected(Bundle bundle) {
		// Any exception from the fragment transaction is swallowed, so the venue below is still
		// applied.
		try {
			FragmentManager manager = getActivity().getSupportFragmentManager();
			FragmentTransaction trans = manager.beginTransaction();
			Fragment f = getFragmentManager().findFragmentByTag(FragmentVenueMap.class.getName());
			if (f != null) {
				trans.remove(f);
				trans.commit();
				manager.popBackStack();
			}
		} catch (Exception e) {
		}
		
		// A bundle without a venue_listing leaves the previous venue fields unchanged.
		venueListing = bundle.getParcelable("venue_listing");
		if(venueListing != null){
			match_long= venueListing.getMapLong();
			match_lat= venueListing.getMapLat();
			// The venue's category name becomes the match location shown and sent, and the venue's
			// id becomes venue_game_id.
			match_location=venueListing.getMapCategoryName();
			venue_game_id=venueListing.getMapId();
			textview_venue.setText(match_location);
			btntrack.setVisibility(View.VISIBLE);
		}
		
		Log.e("", "Back To It");
	}

}
