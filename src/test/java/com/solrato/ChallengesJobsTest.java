/*
 * Drives the challenges screen end to end in a Robolectric activity. Helpers create two players
 * and post venues, challenges and acceptances through the app's request layer as either player.
 * The tests then log in, open the challenges list from the drawer, and check each row's colour,
 * text, buttons and countdown. They confirm the stored state by fetching the list again as the
 * other player. Rows are found by laying the list out at a fixed size and matching a row's message
 * or bet. Dates are built relative to today, so the expected countdowns are stated as ranges.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.adapter.itemproperty.VenueListing;
import com.solrato.googlemap.venue.FragmentVenueMap;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;

public class ChallengesJobsTest extends AppTestCase {

	/**
	 * These are set only by twoPlayers, which every test calls first; the emails are kept
	 * separately because logIn and switchTo need them.
	 */
	private UserInfo ann, ben;
	private String annEmail, benEmail;

	/** Two players; Ann is the one who challenges. */
	private void twoPlayers() {
		annEmail = newEmail("ann");
		benEmail = newEmail("ben");
		ann = newUser("Ann", "Lee", annEmail, "secret");
		ben = newUser("Ben", "Cole", benEmail, "secret");
		setLocation(40.71, -74.0);
	}
	/**
	 * Uses a default bet of "10", which later tests use to pick out rows.
	 */
	private void challenge(UserInfo from, UserInfo to, String venue, LocalDate day, String time) {
		challenge(from, to, venue, day, time, "10");
	}

	/** As one player, challenges the other at a new venue on this day and time. */
	private void challenge(UserInfo from, UserInfo to, String venue, LocalDate day, String time, String bet) {
		// Each challenge gets its own new venue, inserted as the challenger, so the venue name can
		// later pick out a row; the coordinates, category and id from the insert response feed the
		// challenge.
		VenueListing v = (VenueListing) as(from, RequestType.INSERT_VENUE, j -> j.toInsertVenue(venue, "1 Main St", "Newark", "NJ", "07101", "Pool", "0")).getResponse();
		// Month and day are not zero-padded, so a single-digit month is written as one digit.
		String date = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
		// The challenged player is named by their auth user id; a non-200 code fails the test here
		// rather than later at a row lookup.
		assertEquals(200, as(from, RequestType.CHALLENEGENOW, j -> j.toChallengeNow(to.getAuth().getUserId(),
				v.getMapLat(), v.getMapLong(), v.getMapCategoryName(), "1", date, time, v.getMapId(), bet, 25.0)).getResponseCode());
	}

	/** The challenges the server lists for this player now. */
	@SuppressWarnings("unchecked")
	private ArrayList<ChallenegeRequest> serverList(UserInfo who) {
		Object list = as(who, RequestType.CHALLENGEREQUEST, j -> j.toChallengeRequest()).getResponse();
		// A null response becomes an empty list, so callers can loop over and count it without a
		// null check.
		return list == null ? new ArrayList<ChallenegeRequest>() : (ArrayList<ChallenegeRequest>) list;
	}

	/** As the challenged player, accepts every challenge (set-up for the other side). */
	private void acceptAll(UserInfo who) {
		// Only challenges that exist now are accepted, so challenges created after this call stay
		// pending.
		for (ChallenegeRequest c : serverList(who))
			as(who, RequestType.CHALLENGEACCEPTED, j -> j.toChallengeAccepted(c.getRequestId(), "ACCEPTED"));
	}

	private void logIn(String email) {
		logIn(email, "secret");
	}

	private void openChallenges() {
		activity.onDrawerItemClick(view(R.id.lnr_interpid_challenges));
		settle();
	}

	private ListView list() {
		ListView list = view(R.id.list_all_request);
		// A fixed 480 by 4000 pixel measure and layout gives the list room to make a child view
		// for every row, so child index equals adapter position with nothing scrolled.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/** The row on screen at this position, laid out as the list shows it. */
	private View row(int pos) {
		return list().getChildAt(pos);
	}

	/** The row on screen whose message or bet names this text. */
	private View row(String name) {
		ListView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The message is matched by containment because it holds the uppercased opponent, game
			// and venue together; the bet is matched exactly, so "10" does not match "100".
			if (text(row, R.id.txt_game_name_timer).contains(name) || text(row, R.id.bet_amount).equals(name))
				return row;
		}
		// Failing with the sought text makes a missing row clear instead of a null pointer later.
		throw new AssertionError("no row with " + name);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean shown(View row, int id) {
		return row.findViewById(id).isShown();
	}

	private int colour(View row) {
		return ((ColorDrawable) row.findViewById(R.id.liner_main).getBackground()).getColor();
	}

	private int colour(int id) {
		return activity.getResources().getColor(id);
	}

	/** Taps the clickable part of a row's message that starts at this text. */
	private void tapSpan(View row, String part) {
		TextView message = row.findViewById(R.id.txt_game_name_timer);
		Spanned text = (Spanned) message.getText();
		// The first occurrence is used; if the text is absent, indexOf gives -1 and the span
		// lookup below fails.
		int at = text.toString().indexOf(part);
		// Fetches the spans that cover the part's first character and clicks the first one, with
		// the message as its view, as a real tap would.
		text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message);
		settle();
	}

	/** Logs out through the drawer and logs in as another player. */
	private void switchTo(String email) {
		// Logging out returns to the login form, so the fields filled next belong to that screen.
		activity.onDrawerItemClick(view(R.id.lnr_interpid_logout));
		settle();
		type(R.id.edt_email_login, email);
		type(R.id.edt_password_login, "secret");
		click(R.id.btn_login);
	}

	private void tap(View row, int id) {
		// performClick returns false when no click listener is set, so the assertion catches a
		// button that is present but inert.
		assertTrue(row.findViewById(id).performClick());
		settle();
	}

	@Test
	public void theListShowsSentAndReceivedNewestFirstWithTheirColoursAndCountdown() {
		twoPlayers();
		logIn(annEmail);
		openChallenges();
		// Before any challenge exists, the empty-state text is shown.
		assertTrue(view(R.id.text_no_reviews).isShown());
		assertEquals("No challenges yet", text(R.id.text_no_reviews));

		LocalDate day = LocalDate.now().plusDays(3);
		challenge(ann, ben, "Blue Cue", day, "18:30");
		// Only Blue Cue is accepted; Red Ball, created afterwards with bet "20", stays pending.
		acceptAll(ben);
		challenge(ann, ben, "Red Ball", day, "9:05", "20");
		// The sleep puts more than a second between Ann's challenges and Ben's, so the received
		// Green Felt challenge is clearly the newest and comes first.
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		challenge(ben, ann, "Green Felt", day, "20:00");
		// Reopening the screen reloads the list with the three new challenges.
		openChallenges();

		assertEquals(3, list().getAdapter().getCount());
		View received = row(0);
		assertEquals(colour(R.color.challenge_green), colour(received));
		assertTrue(text(received, R.id.txt_game_name_timer).contains("BEN COLE"));
		assertTrue(text(received, R.id.txt_game_name_timer).contains("POOL"));
		assertTrue(text(received, R.id.txt_game_name_timer).contains("GREEN FELT"));
		assertTrue(shown(received, R.id.btn_accept));
		// Formats the day as a space, the abbreviated month, the two-digit day, a comma and the
		// year; java.sql.Date is used because the %t conversions take a Date, not a LocalDate.
		String date = String.format(" %tb %<td, %<tY", java.sql.Date.valueOf(day));
		assertEquals(date, text(received, R.id.match_date_timer));
		// "20:00" is shown in 12-hour form, just as "9:05" is shown below as " 9:05 am".
		assertEquals(" 8:00 pm", text(received, R.id.match_time_timer));

		View accepted = row("BLUE CUE"), pending = row("20");
		assertEquals(colour(R.color.challenge_black), colour(accepted));
		// The match is three days ahead at 18:30, so the whole days left read 03 before 18:30
		// today and 02 after it.
		assertTrue(text(accepted, R.id.timer_match_left).matches("0[23] Days "));
		assertEquals(colour(R.color.challenge_orange), colour(pending));
		assertEquals(" 9:05 am", text(pending, R.id.match_time_timer));
		assertTrue(shown(pending, R.id.btn_delete));
	}

	@Test
	public void aRowReusedForAnotherAcceptedChallengeCountsDownOnlyToThatMatch() {
		twoPlayers();
		// A match about 90 minutes away counts down in hours, minutes and seconds, unlike the
		// other match three days away.
		LocalDateTime soon = LocalDateTime.now().plusMinutes(90);
		challenge(ann, ben, "Blue Cue", LocalDate.now().plusDays(3), "18:30");
		challenge(ann, ben, "Red Ball", soon.toLocalDate(), soon.getHour() + ":" + soon.getMinute());
		// Both challenges are accepted, so both rows run countdowns, for Ann as sender and for Ben
		// as receiver.
		acceptAll(ben);
		logIn(annEmail);
		openChallenges();
		reuseFarRowForNearMatch();
		switchTo(benEmail);
		openChallenges();
		reuseFarRowForNearMatch();
	}

	/** Binds a row to the far match, then to the near one, as scrolling reuses a row; lets a tick of each pass. */
	private void reuseFarRowForNearMatch() {
		ListView list = list();
		// The adapter order is not assumed: if item 0 is Red Ball it is the near match, otherwise
		// item 1 is, and 1 - near gives the far one.
		int near = ((ChallenegeRequest) list.getAdapter().getItem(0)).getRequestLocation().equals("Red Ball") ? 0 : 1;
		View row = list.getAdapter().getView(1 - near, null, list);
		// Lets a countdown tick pass while the row still shows the far match.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		list.getAdapter().getView(near, row, list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// The near match is about 90 minutes away, so its timer reads 01:29:xx; leftover "Days"
		// text from the far match would fail the pattern, and the timer text becomes the failure
		// message.
		assertTrue(text(row, R.id.timer_match_left), text(row, R.id.timer_match_left).matches("01:\\d\\d:\\d\\d"));
	}

	@Test
	public void acceptOrDeclineAReceivedChallenge() {
		twoPlayers();
		LocalDate day = LocalDate.now().plusDays(2);
		// Both challenges go to Ben and neither is accepted during set-up, so Ben sees accept and
		// decline buttons on each.
		challenge(ann, ben, "Blue Cue", day, "18:30");
		challenge(ann, ben, "Red Ball", day, "19:30");
		logIn(benEmail);
		openChallenges();
		tap(row("BLUE CUE"), R.id.btn_accept);
		tap(row("RED BALL"), R.id.btn_deline);

		View accepted = row("BLUE CUE"), declined = row("RED BALL");
		assertEquals(colour(R.color.challenge_black), colour(accepted));
		assertTrue(shown(accepted, R.id.btn_cancel_accepted));
		// A match two days ahead at 18:30 reads 02 before that time today and 01 after it.
		assertTrue(text(accepted, R.id.timer_match_left).matches("0[12] Days "));
		// A declined row keeps the received-challenge green but hides the accept button and shows
		// DECLINED.
		assertEquals(colour(R.color.challenge_green), colour(declined));
		assertEquals("DECLINED", text(declined, R.id.txt_decline));
		assertFalse(shown(declined, R.id.btn_accept));
		// Ann's server list, matched by venue, confirms that each of Ben's answers was sent.
		for (ChallenegeRequest c : serverList(ann))
			assertEquals(c.getRequestLocation().equals("Blue Cue") ? "ACCEPTED" : "DECLINED", c.getRequestChallengeStatus());
	}

	@Test
	public void deleteASentChallengeOrCancelAnAcceptedOne() {
		twoPlayers();
		LocalDate day = LocalDate.now().plusDays(2);
		challenge(ann, ben, "Blue Cue", day, "18:30", "10");
		acceptAll(ben);
		challenge(ann, ben, "Red Ball", day, "19:30", "20");
		logIn(annEmail);
		openChallenges();
		// The pending "20" challenge is deleted and the accepted "10" one is cancelled; both end
		// up marked CANCELLED.
		tap(row("20"), R.id.btn_delete);
		tap(row("10"), R.id.btn_cancel_accepted);

		for (String bet : new String[] { "10", "20" }) {
			assertEquals("CANCELLED", text(row(bet), R.id.txt_decline));
			assertFalse(shown(row(bet), R.id.btn_delete));
		}
		// Cancelled challenges stay in Ben's server list, both of them, with status CANCELLED.
		assertEquals(2, serverList(ben).size());
		for (ChallenegeRequest c : serverList(ben))
			assertEquals("CANCELLED", c.getRequestChallengeStatus());
	}

	@Test
	public void afterTheMatchTimeIWinOrILoseShowsYouWonAndYouLostInBothLists() {
		twoPlayers();
		// Matches dated yesterday are past, so their rows show win and lose buttons instead of a
		// countdown.
		challenge(ann, ben, "Blue Cue", LocalDate.now().minusDays(1), "18:30", "10");
		challenge(ann, ben, "Red Ball", LocalDate.now().minusDays(1), "19:30", "20");
		acceptAll(ben);
		logIn(benEmail);
		openChallenges();
		assertFalse(shown(row("10"), R.id.liner_timer));
		tap(row("10"), R.id.btn_iWin);
		tap(row("20"), R.id.btn_iLose);

		assertEquals(colour(R.color.challenge_navyblue), colour(row("10")));
		assertEquals("You Won", text(row("10"), R.id.txt_decline));
		assertEquals("You Lost", text(row("20"), R.id.txt_decline));
		// Ann sees each result reversed, and her row has no win controls left.
		switchTo(annEmail);
		openChallenges();
		assertEquals("You Lost", text(row("10"), R.id.txt_decline));
		assertEquals("You Won", text(row("20"), R.id.txt_decline));
		assertFalse(shown(row("10"), R.id.liner_iwin));
	}

	@Test
	public void theOpponentsNameOpensTheirProfileAndTheVenueTheVenueMap() {
		twoPlayers();
		challenge(ann, ben, "Blue Cue", LocalDate.now().plusDays(2), "18:30");
		logIn(benEmail);
		openChallenges();
		// Row 0 is the only challenge; its message holds clickable spans for the challenger's name
		// and for the venue.
		tapSpan(row(0), "ANN LEE");
		assertEquals("Ann Lee", text(R.id.player_name));

		// Back returns from the profile to the challenges list before the venue is tapped.
		activity.onBackPressed();
		settle();
		tapSpan(row(0), "BLUE CUE");
		GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.venue_map)).getMap();
		assertEquals(1, map.getMarkers().size());
		assertEquals("Blue Cue", map.getMarkers().get(0).getTitle());
		// the venue, which has no distance, survives being parcelled with the screen's arguments
		Parcel parcel = Parcel.obtain();
		activity.getSupportFragmentManager().findFragmentByTag(FragmentVenueMap.class.getName()).getArguments().writeToParcel(parcel, 0);
		// The parcel is rewound so the Bundle is read from its start.
		parcel.setDataPosition(0);
		Bundle saved = Bundle.CREATOR.createFromParcel(parcel);
		// The class loader lets the Bundle unmarshal VenueListing items when the list is read.
		saved.setClassLoader(VenueListing.class.getClassLoader());
		assertEquals("Newark", ((VenueListing) saved.getParcelableArrayList("venue").get(0)).getMapCity());
		activity.onBackPressed();
	}

	@Test
	public void swipeAwayUndoesOrArchivesAndArchivedListsIt() {
		twoPlayers();
		challenge(ann, ben, "Blue Cue", LocalDate.now().plusDays(2), "18:30");
		logIn(annEmail);
		openChallenges();
		// The list's adapter is the swipe-to-undo wrapper, so swipes are driven through it
		// directly.
		ContextualUndoAdapter undo = (ContextualUndoAdapter) list().getAdapter();
		undo.swipeViewAtPosition(0);
		animate();
		// Undo restores the row with its delete button.
		tap(row(0), R.id.undo_row_undobutton);
		animate();
		assertTrue(shown(row(0), R.id.btn_delete));

		undo.swipeViewAtPosition(0);
		animate();
		assertTrue(shown(row(0), R.id.undo_row_undobutton));
		// Removing the pending item instead of undoing it archives the challenge, which then
		// leaves both the screen list and Ann's server list.
		undo.animateRemovePendingItem();
		animate();
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, serverList(ann).size());

		click(R.id.btn_archived);
		ListView archived = view(R.id.list_all_archived);
		// The archived list still shows the challenge, in the pending orange.
		assertEquals(1, archived.getAdapter().getCount());
		View row = archived.getAdapter().getView(0, null, archived);
		assertTrue(text(row, R.id.txt_game_name_timer).contains("BEN COLE"));
		assertEquals(colour(R.color.challenge_orange), colour(row));
	}

	/** Runs the swipe and removal animations to their end. */
	private void animate() {
		// One second of looper time lets the swipe and removal animations finish before settling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}
}
