/*
 * Tests the profile screen of another player, reached by searching for that player by first name:
 * rating the player, reading and writing reviews, and sending a challenge with a game, venue, date
 * and time. Each test first builds the other users and their server data directly through
 * `as(...)` requests. It then logs in a fresh user through the UI with `openProfile`, which
 * searches for the player and opens the result. Unique first names let `search` demand exactly one
 * result row. Dialogs are driven through the latest dialog shown, with `settle` after each step so
 * the app's responses are applied before the next check.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solrato.apputils.MangeOnTime;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class PlayerProfileJobsTest extends AppTestCase {

	/**
	 * Static, so the count carries across the test instances JUnit creates; each call to `unique`
	 * gets the next letter.
	 */
	private static int players;
	/**
	 * Set by each call to `otherPlayer`, so it holds the email of the player made last; the
	 * challenge test logs in with it.
	 */
	private String otherEmail;

	/** Another player who plays pool and golf, made through the app's own request code. */
	private UserInfo otherPlayer(String fname) {
		otherEmail = newEmail("other");
		UserInfo other = newUser(fname, "Other", otherEmail, "secret");
		// Saves the profile with game preferences "1,2". `pickGame` therefore expects two rows,
		// and the tests read row 0 as Pool and row 1 as Golf.
		assertEquals(200, as(other, RequestType.SETTING, j -> j.toSetting(fname, "Other", "1990-5-17", "1,2")).getResponseCode());
		return other;
	}
	/** Logs in as a new user and opens the player's profile: drawer, Search players, the result row. */
	private void openProfile(String fname) {
		String email = newEmail("me");
		newUser("Mia", "Self", email, "secret");
		setLocation(35.0, 139.0);
		logIn(email, "secret");
		click(R.id.lnr_interpid_search_players);
		search(fname);
	}

	/** Searches the player by first name and opens the result row. */
	private void search(String fname) {
		type(R.id.txtFname, fname);
		click(R.id.btnSearch);
		ListView list = view(R.id.lstPlayers);
		assertEquals(1, list.getAdapter().getCount());
		// Builds a fresh row view with no recycled view. `performClick` returns true only when a
		// click listener is set, so the assertion also checks that the row is clickable.
		assertTrue(list.getAdapter().getView(0, null, list).performClick());
		settle();
		// The profile shows the first name followed by "Other", the last name that `otherPlayer`
		// always uses.
		assertEquals(fname + " Other", text(R.id.player_name));
	}

	private String unique(String name) {
		// Appends a letter from the shared counter and the last three digits of `nanoTime`. For
		// example, counter 0 and `nanoTime` ending in 437 turn "Rita" into "Ritaqa437".
		return name + "q" + (char) ('a' + players++) + System.nanoTime() % 1000;
	}

	@Test
	public void rateThePlayer() {
		String fname = unique("Rita");
		UserInfo other = otherPlayer(fname);
		UserInfo third = newUser("Tom", "Third", newEmail("third"), "secret");
		// An earlier rating of 2 from a third user, so the rating the profile shows after the
		// test's own 5 is not simply 5.
		assertEquals(200, as(third, RequestType.RATING, j -> j.toRatingUser(2, other.getAuth().getUserId())).getResponseCode());
		String unrated = unique("Rhea");
		// A second player whom nobody rates, searched for later to check where the rate dialog
		// starts.
		otherPlayer(unrated);

		openProfile(fname);
		click(R.id.btn_rate_me);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingDoctor)).setRating(5);
		settle();
		assertEquals("Successfully Rated", toast());
		assertFalse(dialog.isShowing());
		assertEquals(4f, ((RatingBar) view(R.id.ratingPlayerWhite)).getRating(), 0);

		// the next player found starts from the rating given to them
		activity.onBackPressed();
		settle();
		search(unrated);
		click(R.id.btn_rate_me);
		// The dialog for the unrated player starts at 0, not at the 5 just given to the first
		// player.
		assertEquals(0f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingDoctor)).getRating(), 0);
	}

	@Test
	public void readThePlayersReviews() {
		String fname = unique("Ruth");
		UserInfo other = otherPlayer(fname);
		UserInfo third = newUser("Tom", "Third", newEmail("third"), "secret");
		// One review written by the third user, so the list has a single row with that user's name
		// and text.
		assertEquals(200, as(third, RequestType.SEND_REVIEWS, j -> j.toSendReviews("Plays a fair game", other.getAuth().getUserId())).getResponseCode());

		openProfile(fname);
		click(R.id.reviews_btn);
		ListView list = view(R.id.list_all_reviews);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Tom Third", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("Plays a fair game", ((TextView) row.findViewById(R.id.txt_reviews)).getText().toString());
		assertFalse(view(R.id.text_no_reviews).isShown());
	}

	@Test
	public void writeAndEditMyReview() {
		String fname = unique("Rosa");
		otherPlayer(fname);
		openProfile(fname);
		// Before any review the counter reads "(0)". Posting with an empty field only gives the
		// "Fill First" toast.
		assertEquals("(0)", text(R.id.btn_review_count));
		click(R.id.reviews_btn);
		assertTrue(view(R.id.text_no_reviews).isShown());
		click(R.id.btn_post_reviews);
		assertEquals("Fill First", toast());

		type(R.id.edt_write_reviews, "Great opponent");
		click(R.id.btn_post_reviews);
		// The user's own review appears in the editable block under the name of the user made by
		// `openProfile`, and the counter rises to one.
		assertTrue(view(R.id.layout_editable_reviews).isShown());
		assertEquals("Mia Self", text(R.id.txt_name_user));
		assertEquals("Great opponent", text(R.id.txt_reviews_user));
		assertEquals("(1)", text(R.id.btn_review_count));

		// The pen reopens the review for editing. Posting again replaces the text and keeps the
		// count at one.
		click(R.id.editable_pen);
		type(R.id.edt_write_reviews, "Great opponent, fast too");
		click(R.id.btn_post_reviews);
		assertEquals("Great opponent, fast too", text(R.id.txt_reviews_user));
		assertEquals("(1)", text(R.id.btn_review_count));
	}

	/** A public pool venue that the author adds where they stand. */
	private static void venue(UserInfo author, String name, double lat) {
		// The author's position is sent first with its result unchecked; only the insert must
		// answer 200.
		as(author, RequestType.VENUE, j -> j.toGameVenue(new LatLng(lat, 139.0), "Pool"));
		assertEquals(200, as(author, RequestType.INSERT_VENUE, j -> j.toInsertVenue(name, "1 Main St", "Kyoto", "NY", "10001", "Pool", "0")).getResponseCode());
	}

	/** Picks the player's game at the given row of the game dialog. */
	private void pickGame(int row) {
		click(R.id.linear_game_list);
		ListView games = ShadowDialog.getLatestDialog().findViewById(R.id.game_list);
		// Two rows, one for each game in the other player's preferences "1,2".
		assertEquals(2, games.getAdapter().getCount());
		// The shadow's item click returns true only when an item click listener handled it.
		assertTrue(shadowOf(games).performItemClick(row));
		settle();
	}

	/** Picks the day so many days from today on the date picker. */
	private void pickDate(int days) {
		// Moves the picker by adding `days` to today's day of the month, then confirms with OK.
		click(R.id.liner_date);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) + days);
		ok(dialog);
	}

	private void ok(AlertDialog dialog) {
		// Presses the positive button and settles so the dialog's result reaches the screen.
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		settle();
	}

	private GoogleMap venueMap() {
		// The map of the fragment held in the venue map container, whose markers the tests read.
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.venue_map)).getMap();
	}

	private static List<String> titles(GoogleMap map) {
		// Marker titles in the order the map holds its markers.
		return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
	}

	@Test
	public void challengeThePlayerAtAVenue() {
		String fname = unique("Cleo");
		UserInfo other = otherPlayer(fname);
		String near = fname + " Pool Hall", far = fname + " Lake Cues";
		// The viewer stands at 35.0, 139.0, so this venue, at latitude 35.01, is much nearer than
		// the one at 35.5.
		venue(other, near, 35.01);
		venue(other, far, 35.5);
		openProfile(fname);
		click(R.id.btn_challenge);
		click(R.id.btn_challenge_now);
		// Pressing "challenge now" before any field is filled is refused with a toast.
		assertEquals("Please provide all feilds", toast());

		pickGame(0);
		assertEquals("Pool", text(R.id.textgame_name));
		click(R.id.linear_venue);
		GoogleMap map = venueMap();
		// Both pool venues are on the map, the near one first.
		assertEquals(List.of(near, far), titles(map));
		click(R.id.filter);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The filter popup's `text_25` choice closes the popup and leaves only the near venue on
		// the map.
		assertTrue(popup.getContentView().findViewById(R.id.text_25).performClick());
		assertFalse(popup.isShowing());
		assertEquals(List.of(near), titles(map));
		map.getMarkers().get(0).showInfoWindow();
		// Tapping the info window selects its venue for the challenge.
		assertTrue(map.getInfoWindow().performClick());
		settle();
		assertEquals(near, text(R.id.textview_venue));

		pickDate(-1);
		// Yesterday was picked, yet the field must show today's date in the "MMM d, yyyy" form.
		assertEquals(new SimpleDateFormat("MMM d, yyyy").format(new Date()), text(R.id.edt_dob));
		Date before = new Date();
		click(R.id.liner_time);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(time instanceof MangeOnTime);
		// The picker is set to 00:00. The field is still expected to show the current clock time
		// in lower case. Comparing against the time taken before and after the step lets the
		// minute turn over in between.
		time.updateTime(0, 0);
		ok(time);
		SimpleDateFormat clock = new SimpleDateFormat("h:mma");
		String shown = text(R.id.edt_time);
		assertTrue(shown, shown.equals(clock.format(before).toLowerCase())
				|| shown.equals(clock.format(new Date()).toLowerCase()));
		type(R.id.edt_bet_amount, "20");
		click(R.id.btn_challenge_now);

		// The sender's challenge list names the opponent in upper case, built from the unique
		// first name and "OTHER".
		assertChallenge(fname.toUpperCase() + " OTHER");
		// Logs out and logs in through the UI as the challenged player, whose challenge list must
		// show the sender.
		click(R.id.lnr_interpid_logout);
		type(R.id.edt_email_login, otherEmail);
		type(R.id.edt_password_login, "secret");
		click(R.id.btn_login);
		click(R.id.lnr_interpid_challenges);
		assertChallenge("MIA SELF");
	}

	/** The challenges list shows the one pool challenge with the opponent, for a bet of 20. */
	private void assertChallenge(String opponent) {
		ListView list = view(R.id.list_all_request);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		String said = ((TextView) row.findViewById(R.id.txt_game_name_timer)).getText().toString();
		// The row text must contain "POOL" in quotes and the opponent's name; the text itself is
		// the failure message.
		assertTrue(said, said.contains("\"POOL\"") && said.contains(opponent));
		assertEquals("20", ((TextView) row.findViewById(R.id.bet_amount)).getText().toString());
	}

	@Test
	public void addAVenueFromTheVenueMap() {
		String fname = unique("Vera");
		otherPlayer(fname);
		openProfile(fname);
		click(R.id.btn_challenge);
		// Row 1 is Golf, for which no venue exists yet, so the map starts with no markers.
		pickGame(1);
		click(R.id.linear_venue);
		assertEquals(List.of(), titles(venueMap()));
		((SlidingDrawer) view(R.id.addressDrawer)).open();
		String name = fname + " Back Yard";
		type(R.id.private_name, name);
		type(R.id.private_address, "9 Elm St");
		type(R.id.private_city, "Fresno");
		((Spinner) view(R.id.private_state)).setSelection(4);
		type(R.id.private_zipcode, "93650");
		((CheckBox) view(R.id.private_is_private)).setChecked(true);
		click(R.id.btn_private_address_save);
		assertEquals(name, text(R.id.textview_venue));
		// Saving the private venue selects it and removes the venue map fragment.
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.venue_map));
		pickDate(1);
		click(R.id.liner_time);
		// Confirms the time picker without changing its time.
		ok((TimePickerDialog) ShadowDialog.getLatestDialog());

		// a game picked again clears the venue and the date it was shown with
		pickGame(1);
		// The venue label is back to its "Venue" default, so "challenge now" is refused again.
		assertEquals("Venue", text(R.id.textview_venue));
		click(R.id.btn_challenge_now);
		assertEquals("Please provide all feilds", toast());
		assertEquals("Golf", text(R.id.textgame_name));
		click(R.id.linear_venue);
		GoogleMap map = venueMap();
		// The saved private venue is now the only golf marker, and its info window shows the city
		// and state entered.
		assertEquals(List.of(name), titles(map));
		map.getMarkers().get(0).showInfoWindow();
		assertEquals("Fresno", ((TextView) map.getInfoWindow().findViewById(R.id.txt_city_custom_info_window)).getText().toString());
		assertEquals("CA", ((TextView) map.getInfoWindow().findViewById(R.id.txt_state_custom_info_window)).getText().toString());
		// closeApp() then ends the app with the venue map open
	}
}
