/*
 * Checks the home game picker, the players map, player profiles and player search. Other players
 * are prepared through the app's own requests, then the logged-in activity is driven. Each player
 * is given games as ids and a home spot some MILE steps north or south of the test's location. The
 * tests log in at that location, tick games on the picker and read the map's markers as a sorted
 * list of names. Each test uses its own longitude, four degrees from the next, which is about 195
 * miles at this latitude, so one test's players lie far beyond the distances the others expect.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solrato.customview.MapCheckBox;
import com.solrato.drawerfragments.FragmentGoogleMap;
import com.solrato.drawerfragments.FragmentPlayerScreen;
import com.solrato.drawerfragments.FragmentPreferedGames;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TreeSet;
import java.util.function.Function;

import javax.imageio.ImageIO;

/** Jobs 5 and 8 to 11: home after log in, preferred games, the players map, a player's profile, search. */
public class FindPlayersJobsTest extends AppTestCase {

	/** About one mile north, in degrees of latitude. */
	private static final double MILE = 1 / 69.09;

	@Test
	public void homeShowsTheFourGamesAndNextOpensTheMapForTheTickedOnes() {
		double lat = 45.3, lng = -100.5;
		// Dora plays game id 3 and Gus id 2; with the third tile, Darts, ticked, only Dora is
		// expected, so tile position 2 maps to game id 3.
		player("Dora", "3", lat + 5 * MILE, lng);
		player("Gus", "2", lat + 6 * MILE, lng);
		logInAt(lat, lng);
		assertEquals(FragmentPreferedGames.class, screen().getClass());
		GridView grid = view(R.id.gridListView);
		// populateItems creates the grid's child views so the four tiles can be read.
		shadowOf(grid).populateItems();
		assertEquals(4, grid.getChildCount());
		String[] names = { "Pool", "Golf", "Darts", "Ping Pong" };
		for (int i = 0; i < 4; i++) {
			View tile = grid.getChildAt(i);
			assertEquals(names[i], ((CheckBox) tile.findViewById(R.id.checkBox)).getText().toString());
			assertTrue(((ImageView) tile.findViewById(R.id.game_logo1)).getDrawable() != null);
		}
		// With no tile ticked, Next stays on the picker and shows a toast.
		click(R.id.btn_next);
		assertEquals("Please select a game", toast());
		assertEquals(FragmentPreferedGames.class, screen().getClass());
		assertTrue(grid.getChildAt(2).findViewById(R.id.click_game).performClick());
		// a grid one row high scrolled down: the ticked tile, off screen and back, keeps its tick
		grid.layout(0, 0, grid.getWidth(), grid.getChildAt(0).getHeight());
		grid.scrollListBy(10000);
		// The child index is the adapter position minus the first visible position, because
		// scrolling moved the tile to another child.
		assertTrue(((CheckBox) grid.getChildAt(2 - grid.getFirstVisiblePosition()).findViewById(R.id.checkBox)).isChecked());
		click(R.id.btn_next);
		assertEquals(FragmentGoogleMap.class, screen().getClass());
		// The map opens with the game chosen on the picker already ticked.
		assertTrue(((MapCheckBox) view(R.id.check_darts)).isChecked());
		assertEquals("[Dora Test]", titles());
	}

	@Test
	public void withThePickerOffAtStartUpTheNextStartOpensTheMapForTheSavedGames() {
		double lat = 45.3, lng = -104.5;
		// Pam plays id 1, which matches tile 0, Pool, the tile ticked below; Dirk plays darts and
		// must not appear.
		player("Pam", "1", lat + 3 * MILE, lng);
		player("Dirk", "3", lat + 4 * MILE, lng);
		logInAt(lat, lng);
		GridView grid = view(R.id.gridListView);
		shadowOf(grid).populateItems();
		assertTrue(grid.getChildAt(0).findViewById(R.id.checkBox).performClick());
		// The start-up picker box stays unticked, so the next start skips the picker.
		assertTrue(!((CheckBox) view(R.id.chkbox_startup)).isChecked());
		click(R.id.btn_next);
		// After a restart the app shows the map for the saved Pool choice without picking again.
		closeApp();
		startApp();
		assertEquals(FragmentGoogleMap.class, screen().getClass());
		assertEquals("[Pam Test]", titles());
	}

	@Test
	public void theMapShowsPlayersWithinTheChosenMilesOfTheTickedGames() {
		double lat = 45.3, lng = -108.5;
		// Three darts players sit 10, 40 and 80 miles north, and a golfer sits 10 miles south.
		player("Nora", "3", lat + 10 * MILE, lng);
		player("Mid", "3", lat + 40 * MILE, lng);
		player("Far", "3", lat + 80 * MILE, lng);
		player("Golfer", "2", lat - 10 * MILE, lng);
		openMap(lat, lng, 2);
		assertEquals("[Nora Test]", titles());
		// Only Nora, at 10 miles, is listed at first, so the default distance is under 40 miles.
		assertEquals(9f, map().getCameraPosition().zoom, 0);
		Spinner miles = view(R.id.spinnerPayment);
		miles.setSelection(2);
		settle();
		assertEquals("[Far Test, Mid Test, Nora Test]", titles());
		// The marker count catches duplicates, which the sorted title set would hide.
		assertEquals(3, map().getMarkers().size());
		miles.setSelection(1);
		settle();
		// Spinner index 1 reaches 40 miles but not 80.
		assertEquals("[Mid Test, Nora Test]", titles());
		// Ticking golf adds the golfer 10 miles south to the darts players.
		click(R.id.check_golf);
		assertEquals("[Golfer Test, Mid Test, Nora Test]", titles());
		player("Glen", "2", lat - 12 * MILE, lng);
		// Glen was placed after the map loaded, so only a refresh shows him.
		click(R.id.refresh);
		assertEquals("[Glen Test, Golfer Test, Mid Test, Nora Test]", titles());
		// Unticking darts leaves only the golf players.
		click(R.id.check_darts);
		assertEquals("[Glen Test, Golfer Test]", titles());
	}

	@Test
	public void theMapSaysNoDataFoundWhenNoPlayerIsNear() {
		// No player was placed near this point, so the map reports no data and shows no markers.
		openMap(64.8, -147.7, 1);
		assertEquals("no data found", toast());
		assertEquals("[]", titles());
	}

	@Test
	public void aMarkersInfoWindowOpensThePlayersProfileAndItsPhotoShowsLarge() {
		double lat = 45.3, lng = -112.5;
		UserInfo pia = player("Pia", "3,4", lat + 2 * MILE, lng);
		// Pia gets a 30 by 20 photo, a rating of 4 and one review, all of which her profile must
		// show.
		actAs(pia, RequestType.IMAGE, j -> j.toUploadImage(photo()));
		UserInfo rae = newUser("Rae", "Test", newEmail("rae"), "secret");
		String id = pia.getAuth().getUserId();
		actAs(rae, RequestType.RATING, j -> j.toRatingUser(4f, id));
		actAs(rae, RequestType.SEND_REVIEWS, j -> j.toSendReviews("Good aim", id));
		openMap(lat, lng, 2);
		Marker marker = map().getMarkers().get(0);
		marker.showInfoWindow();
		View window = map().getInfoWindow();
		assertEquals("Pia Test", ((TextView) window.findViewById(R.id.txt_title_info_window)).getText().toString());
		assertEquals("Darts", ((TextView) window.findViewById(R.id.txt_game_info_window)).getText().toString());
		// Pia is two MILE steps north, shown as "2.0 miles".
		assertEquals("2.0 miles", ((TextView) window.findViewById(R.id.txt_distance_info_window)).getText().toString());
		assertTrue(window.performClick());
		settle();
		assertEquals(FragmentPlayerScreen.class, screen().getClass());
		assertProfile("Pia Test", 4f, "(1)");
		assertEquals(View.VISIBLE, view(R.id.playing_darts).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.playing_ping_pong).getVisibility());
		assertEquals(View.GONE, view(R.id.playing_pool).getVisibility());
		// Both the profile picture and the enlarged dialog hold the uploaded bitmap at its width
		// of 30.
		assertEquals(30, photoOf(view(R.id.img_profile_pic_player_challenge)).getWidth());
		click(R.id.img_profile_pic_player_challenge);
		Dialog large = ShadowDialog.getLatestDialog();
		assertTrue(large.isShowing());
		assertEquals(30, photoOf(large.findViewById(R.id.profile_pic)).getWidth());
	}

	@Test
	public void searchListsPlayersByNameOrPlaceAndARowOpensTheProfile() {
		double lat = 45.3, lng = -116.5;
		UserInfo zed = player("Zebulon", "1", lat + 7 * MILE, lng);
		actAs(zed, RequestType.INSERT_VENUE,
				j -> j.toInsertVenue("Cue Club", "1 Main St", "Zedton", "ID", "83999", "Pool", "0"));
		logInAt(lat, lng);
		click(R.id.lnr_interpid_search_players);
		// A lowercase part of the first name is enough to find Zebulon.
		type(R.id.txtFname, "zebul");
		click(R.id.btnSearch);
		ListView list = view(R.id.lstPlayers);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		// The name carries a leading space and the distance a trailing one, as the row builds
		// them.
		assertEquals(" Zebulon Test", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		assertEquals("7.0 miles ", ((TextView) row.findViewById(R.id.txtDistance)).getText().toString());
		type(R.id.txtFname, "");
		// With the first name cleared, the zip code of Zebulon's venue also finds him.
		type(R.id.txtZipcode, "83999");
		click(R.id.btnSearch);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		type(R.id.txtZipcode, "");
		type(R.id.txtCity, "zedton");
		((Spinner) view(R.id.txtState)).setSelection(12);
		click(R.id.btnSearch);
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertTrue(list.getChildAt(0).performClick());
		settle();
		assertEquals(FragmentPlayerScreen.class, screen().getClass());
		assertProfile("Zebulon Test", 0f, "(0)");
		// Back returns to the search form with its fields still filled, so only the city changes.
		activity.onBackPressed();
		settle();
		type(R.id.txtCity, "Nowhereville");
		click(R.id.btnSearch);
		// An unknown city shows the toast and leaves the list empty.
		assertEquals("no data found", toast());
		shadowOf(list).populateItems();
		assertEquals(0, list.getChildCount());
	}

	/** A player with the given games (ids), placed at lat/lng, prepared through the app's own requests. */
	private UserInfo player(String fname, String games, double lat, double lng) {
		UserInfo other = newUser(fname, "Test", newEmail(fname.toLowerCase()), "secret");
		// The birth date and games go through the settings request, and the home-page request sets
		// the player's position.
		actAs(other, RequestType.SETTING, j -> j.toSetting(fname, "Test", "1990-1-1", games));
		actAs(other, RequestType.GAMEDETAILS, j -> j.toHomePage(new LatLng(lat, lng)));
		return other;
	}

	/** Sends, as the other user, a request JsonUtils builds while that user is the one logged in. */
	private static void actAs(UserInfo other, RequestType type, Function<JsonUtils, String> body) {
		assertEquals(200, as(other, type, body).getResponseCode());
	}

	private void logInAt(double lat, double lng) {
		String email = newEmail("me");
		newUser("Me", "Test", email, "secret");
		setLocation(lat, lng);
		logIn(email, "secret", true);
	}

	/** Logs in and goes from the game picker to the map with the tile at position ticked. */
	private void openMap(double lat, double lng, int tile) {
		logInAt(lat, lng);
		GridView grid = view(R.id.gridListView);
		shadowOf(grid).populateItems();
		// Ticking the tile at the given grid position and pressing Next must land on the map.
		assertTrue(grid.getChildAt(tile).findViewById(R.id.click_game).performClick());
		click(R.id.btn_next);
		assertEquals(FragmentGoogleMap.class, screen().getClass());
	}

	private void assertProfile(String name, float rating, String reviews) {
		assertEquals(name, text(R.id.player_name));
		// player() sets the birthday to the first day of 1990, so the age is this year minus 1990
		// on every day of the year.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), text(R.id.player_age));
		// New players have no challenges in any direction.
		assertEquals("0", text(R.id.player_challeng_by_others));
		assertEquals("0", text(R.id.player_challeng_accepted));
		assertEquals("0", text(R.id.player_challeng_others));
		assertEquals(rating, ((RatingBar) view(R.id.ratingPlayerWhite)).getRating(), 0);
		assertEquals(reviews, text(R.id.btn_review_count));
	}

	private Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.framge_parent);
	}

	private GoogleMap map() {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The names on the map's markers, sorted. */
	private String titles() {
		// A TreeSet sorts the titles and drops duplicates, so comparisons do not depend on marker
		// order.
		TreeSet<String> names = new TreeSet<String>();
		for (Marker m : map().getMarkers())
			names.add(m.getTitle());
		return names.toString();
	}

	/** A 30 by 20 PNG, as base64 text. */
	private static String photo() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// ImageIO encodes a real PNG on the JVM, which the app can later decode.
			ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Android's Base64 DEFAULT flag adds line breaks to the text.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	private static Bitmap photoOf(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}
}
