/*
 * Tests how the app handles GCM pushes. At login the device's registration id is sent to the
 * server. Chat pushes (type 0) and challenge pushes (types 1 to 6) then go to the open screen, a
 * dialog or a notification. Each test first changes server state through `as(...)` and then calls
 * `push`. `push` builds the JSON payload of id, type and message and hands it to a new
 * `GCMIntentService` through `onHandleIntent`, so the app's follow-up lookups find the changed
 * data. `logInWithBob` fills the shared fields `me` and `bob`, and `bobSays`, `says` and
 * `challenge` return the ids the pushes carry. `notification` finds a posted notification by its
 * ticker text, and `pressNotification` delivers its content intent.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.solrato.adapter.itemproperty.AllMessage;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.gcm.DeviceIdReceiver;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PushJobsTest extends AppTestCase {

	/**
	 * Both are set by `logInWithBob`; `me` is the logged-in user read back from `SolraTo`.
	 */
	private UserInfo me, bob;

	@Test
	public void logInSendsTheRegistrationIdToTheServer() {
		String email = newEmail("reg");
		UserInfo user = newUser("Reg", "Dev", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		// The registration intent that login started is handed to the service directly, since
		// services are not run on their own here.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class).create().get().onHandleIntent(registration);
		settle();
		// The preference flag records that the id reached the server.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isGcmRegisterToServer", false));
		String device = new DeviceIdReceiver().getHashedDeivceId(activity);
		// The server keeps the registration id under the user id and the hashed device id.
		assertEquals(GCMRegistrar.getRegistrationId(activity), SERVER.registrationKey(user.getAuth().getUserId(), device));

		// the device keeps its id: the next player to log in is registered with it at once
		click(R.id.lnr_interpid_logout);
		String next = newEmail("next");
		UserInfo nextUser = newUser("Nex", "Dev", next, "secret");
		type(R.id.edt_email_login, next);
		type(R.id.edt_password_login, "secret");
		click(R.id.btn_login);
		assertEquals(GCMRegistrar.getRegistrationId(activity), SERVER.registrationKey(nextUser.getAuth().getUserId(), device));
	}

	@Test
	public void chatPushShowsInTheChatTheConversationsOrANotification() throws Exception {
		logInWithBob("chat");
		bobSays("Hi");
		click(R.id.lnr_interpid_message);
		ListView conversations = view(R.id.list_all_message);
		// Opens the first conversation; passing no view is enough for the list's item click
		// listener.
		conversations.performItemClick(null, 0, 0);
		settle();
		// With the chat open, the pushed message is appended to the chat rows.
		push(0, bobSays("In chat"), "New message");
		assertEquals("In chat", lastRow(R.id.chat_view, R.id.txt_chat_message));

		type(R.id.messgae_type, "Sure");
		click(R.id.click_send);
		click(R.id.backButton);
		// On the conversations list the push updates Bob's row rather than adding one, so the
		// count stays at one.
		push(0, bobSays("On the list"), "New message");
		assertEquals(1, ((ListView) view(R.id.list_all_message)).getAdapter().getCount());
		assertEquals("On the list", lastRow(R.id.list_all_message, R.id.txt_reviews));

		click(R.id.lnr_interpid_settings);
		// Away from chat screens a notification is posted instead. Its ticker is the sender's
		// name, two spaces, a colon and the text.
		push(0, bobSays("Elsewhere"), "New message");
		pressNotification("Bob Ray  : Elsewhere");
		assertEquals("Bob Ray", text(R.id.txt_name));
		assertEquals("Elsewhere", lastRow(R.id.chat_view, R.id.txt_chat_message));
	}

	@Test
	public void chatPushFromANewPlayerShowsOnTheEmptyConversationsAndOpensTheChat() throws Exception {
		logInWithBob("first");
		click(R.id.lnr_interpid_message);
		// The empty-list text is replaced by the list once the first conversation arrives by push.
		assertTrue(view(R.id.text_no_reviews).isShown());
		push(0, bobSays("First words"), "New message");
		assertTrue(view(R.id.list_all_message).isShown());
		assertFalse(view(R.id.text_no_reviews).isShown());
		assertEquals("Bob Ray", lastRow(R.id.list_all_message, R.id.txt_name));
		((ListView) view(R.id.list_all_message)).performItemClick(null, 0, 0);
		settle();
		assertEquals("Bob Ray", text(R.id.txt_name));
		assertEquals("First words", lastRow(R.id.chat_view, R.id.txt_chat_message));
	}

	@Test
	public void challengePushesChangeTheListOrShowANotification() throws Exception {
		logInWithBob("challenge");
		click(R.id.lnr_interpid_challenges);
		String m1 = challenge(bob, me);
		// Type 1 is a new challenge: the list shows it as pending and a dialog repeats the push
		// message.
		push(1, m1, "Bob Ray challenged you");
		assertTrue(view(R.id.list_all_request).isShown());
		assertEquals("PENDING", challengeRow(m1).getRequestChallengeStatus());
		assertEquals("Bob Ray challenged you", dialogText());

		// `m2` and `m3` go from me to Bob and `m4` from Bob to me. Leaving and reopening
		// challenges reloads the list so all of them are in it before the pushes.
		String m2 = challenge(me, bob), m3 = challenge(me, bob), m4 = challenge(bob, me);
		click(R.id.lnr_interpid_settings);
		click(R.id.lnr_interpid_challenges);
		// The server change comes before each push, since the push carries only the id and the row
		// must show the new status.
		as(bob, RequestType.CHALLENGEACCEPTED, j -> j.toChallengeAccepted(m2, "ACCEPTED"));
		push(2, m2, "Bob Ray accepted your challenge");
		assertEquals("ACCEPTED", challengeRow(m2).getRequestChallengeStatus());
		assertEquals("Bob Ray accepted your challenge", dialogText());
		as(bob, RequestType.CHALLENGEACCEPTED, j -> j.toChallengeAccepted(m3, "DECLINED"));
		push(3, m3, "Bob Ray declined your challenge");
		assertEquals("DECLINED", challengeRow(m3).getRequestChallengeStatus());
		as(bob, RequestType.CHALLENGEDELTE, j -> j.toChallengeDelete(m4));
		push(4, m4, "Bob Ray cancelled a challenge");
		// A cancelled challenge (type 4) drops out of the list, so no row is found.
		assertEquals(null, challengeRow(m4));
		assertEquals("Bob Ray cancelled a challenge", dialogText());
		String myId = me.getAuth().getUserId(), bobId = bob.getAuth().getUserId();
		// Bob declares me the winner of `m2`, and the type 5 push must bring my id into that row.
		as(bob, RequestType.WINNER, j -> j.toWinnerDeclare(m2, "ACCEPTED", myId));
		push(5, m2, "You won");
		assertEquals(myId, challengeRow(m2).getRequestWinnerId());
		as(me, RequestType.CHALLENGEACCEPTED, j -> j.toChallengeAccepted(m1, "ACCEPTED"));
		as(bob, RequestType.WINNER, j -> j.toWinnerDeclare(m1, "ACCEPTED", bobId));
		push(6, m1, "You lost");
		assertNotEquals(myId, challengeRow(m1).getRequestWinnerId());
		assertNotEquals("0", challengeRow(m1).getRequestWinnerId());

		click(R.id.lnr_interpid_settings);
		String m5 = challenge(bob, me);
		// With Settings open, the challenge push becomes a notification, and pressing it opens the
		// challenges with the new row pending.
		push(1, m5, "Bob Ray challenged you again");
		pressNotification("Bob Ray challenged you again");
		assertEquals("PENDING", challengeRow(m5).getRequestChallengeStatus());
	}

	@Test
	public void backFromChatsOpenedByNotificationsOverTheArchiveShowsTheArchiveAndChallengesAgain() throws Exception {
		logInWithBob("back");
		String kept = challenge(bob, me), archived = challenge(bob, me);
		// One of Bob's two challenges is moved to the archive before the screens are opened.
		as(me, RequestType.ADD_ARCHIVED, j -> j.toAddArchived(archived));
		click(R.id.lnr_interpid_challenges);
		click(R.id.btn_archived);
		ListView list = view(R.id.list_all_archived);
		TextView message = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_game_name_timer);
		Spanned text = (Spanned) message.getText();
		// Clicks the first clickable span over the first letter of "BOB RAY" in the archived row's
		// text. This opens Bob's profile, from which the chat button is pressed.
		text.getSpans(text.toString().indexOf("BOB RAY"), text.toString().indexOf("BOB RAY") + 1, ClickableSpan.class)[0].onClick(message);
		settle();
		click(R.id.btn_chat);
		// Each pass posts a chat from a new player and opens it from its notification, replacing
		// the chat on screen.
		for (String name : new String[] { "Cy", "Dee" }) {
			push(0, says(newUser(name, "Oak", newEmail(name), "secret"), "Hey from " + name), "New message");
			pressNotification(name + " Oak  : Hey from " + name);
			assertEquals(name + " Oak", text(R.id.txt_name));
		}
		// One back press from the last chat lands on Bob's profile, then the archive with its one
		// row, then the challenges with the kept one still pending.
		activity.onBackPressed();
		settle();
		assertEquals("Bob Ray", text(R.id.player_name));
		activity.onBackPressed();
		settle();
		assertEquals(1, ((ListView) view(R.id.list_all_archived)).getAdapter().getCount());
		activity.onBackPressed();
		settle();
		assertEquals("PENDING", challengeRow(kept).getRequestChallengeStatus());
	}

	@Test
	public void twoChatNotificationsEachOpenTheirOwnChat() throws Exception {
		logInWithBob("two");
		click(R.id.lnr_interpid_settings);
		push(0, bobSays("From Bob"), "Bob Ray wrote");
		push(0, says(newUser("Cy", "Oak", newEmail("cy"), "secret"), "From Cy"), "Cy Oak wrote");
		// Of the two notifications, the older one still opens Bob's chat, not the chat of the
		// later sender.
		pressNotification("Bob Ray  : From Bob");
		assertEquals("Bob Ray", text(R.id.txt_name));
		assertEquals("From Bob", lastRow(R.id.chat_view, R.id.txt_chat_message));
	}

	@Test
	public void aChatPushLookedUpWhileTheAppOpensShowsItsNotification() throws Exception {
		logInWithBob("opening");
		closeApp();
		List<Runnable> held = new ArrayList<Runnable>();
		// Background tasks started by the push are held instead of run, so the app's message
		// lookup finishes only after the new activity is set up.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		push(0, bobSays("While opening"), "New message");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		countRequests();
		// Runs the held tasks against the reopened app; the notification must still be posted.
		held.forEach(Runnable::run);
		settle();
		notification("Bob Ray  : While opening");
	}

	@Test
	public void notificationOpensItsScreenAfterTheStayLoggedInLogIn() throws Exception {
		logInWithBob("cold");
		closeApp();
		push(0, bobSays("While closed"), "New message");
		Notification n = notification("Bob Ray  : While closed");
		// Starts the closed app with the notification's intent, as a tap would. After logging in
		// again on its own, the app opens the chat from that intent.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
		activity = controller.get();
		settle();
		assertEquals("Bob Ray", text(R.id.txt_name));
		assertEquals("While closed", lastRow(R.id.chat_view, R.id.txt_chat_message));
	}

	private void logInWithBob(String name) {
		bob = newUser("Bob", "Ray", newEmail("bob"), "secret");
		String email = newEmail(name);
		newUser("Ann", "Lee", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret", true);
		me = SolraTo.getUserInfo();
	}

	/** Bob writes to me; the new message's id. */
	private String bobSays(String text) throws Exception {
		as(bob, RequestType.CHAT, j -> j.toChatService(me.getAuth().getUserId(), text));
		// The first row of my conversations must carry Bob's text, so its message id is the one
		// just written.
		List<AllMessage> rows = (List<AllMessage>) as(me, RequestType.ALL_MESSAGE, j -> j.toAllMessage()).getResponse();
		assertEquals(text, rows.get(0).getPlayerMessage());
		return rows.get(0).getMessageId();
	}

	/** Another player writes to me; the new message's id. */
	private String says(UserInfo from, String text) throws Exception {
		as(from, RequestType.CHAT, j -> j.toChatService(me.getAuth().getUserId(), text));
		// Scans all my conversations for the row with this exact text, since a new sender's row
		// need not be first.
		for (AllMessage row : (List<AllMessage>) as(me, RequestType.ALL_MESSAGE, j -> j.toAllMessage()).getResponse())
			if (text.equals(row.getPlayerMessage()))
				return row.getMessageId();
		throw new AssertionError("no message " + text);
	}

	/** A challenge from one to the other; its id. */
	private String challenge(UserInfo from, UserInfo to) throws Exception {
		as(from, RequestType.CHALLENEGENOW, j -> j.toChallengeNow(to.getAuth().getUserId(), 40.7, -74.0,
				"Hall", "1", "2031-05-17", "18:30:00", "", "N/A", 25.0));
		// The new challenge's id is the largest numeric request id in my challenge list. `me` is a
		// party either way, so this works in both directions. For example, ids "7" and "12" give
		// "12".
		int newest = 0;
		for (ChallenegeRequest c : (ArrayList<ChallenegeRequest>) as(me, RequestType.CHALLENGEREQUEST,
				j -> j.toChallengeRequest()).getResponse())
			newest = Math.max(newest, Integer.parseInt(c.getRequestId()));
		return String.valueOf(newest);
	}

	/** Delivers a push as the GCM stand-in does, with the payload Push reads. */
	private void push(int type, String id, String message) throws Exception {
		// For example {"id":"12","type":1,"message":"..."}, passed in the "message_id" extra of a
		// message action intent.
		String payload = new JSONObject().put("id", id).put("type", type).put("message", message).toString();
		Robolectric.buildService(GCMIntentService.class).create().get()
				.onHandleIntent(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("message_id", payload));
		settle();
		// Advances the main looper by one second so delayed posts run, then settles what they
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	private Notification notification(String text) {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications())
			if (text.equals(n.tickerText.toString()))
				return n;
		throw new AssertionError("no notification " + text);
	}

	/** The tap on the notification: its intent delivered to the running activity. */
	private void pressNotification(String text) {
		// Delivers the saved content intent to the running activity as a new intent.
		controller.newIntent(shadowOf(notification(text).contentIntent).getSavedIntent());
		settle();
	}

	private String lastRow(int list, int field) {
		ListView listView = view(list);
		Adapter adapter = listView.getAdapter();
		// Builds the last row afresh from the adapter and reads the given field.
		return ((TextView) adapter.getView(adapter.getCount() - 1, null, listView).findViewById(field)).getText().toString();
	}

	private ChallenegeRequest challengeRow(String id) {
		Adapter adapter = ((ListView) view(R.id.list_all_request)).getAdapter();
		// Returns the row with this request id, or null when the challenge is no longer listed.
		for (int i = 0; i < adapter.getCount(); i++)
			if (((ChallenegeRequest) adapter.getItem(i)).getRequestId().equals(id))
				return (ChallenegeRequest) adapter.getItem(i);
		return null;
	}

	private String dialogText() {
		// The message field of the dialog shown last.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString();
	}
}
