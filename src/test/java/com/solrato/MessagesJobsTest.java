/*
 * Exercises chat, the conversation list and the reviews list. Other users send messages, reviews
 * and photos through the app's requests while the logged-in user moves through the drawer, search
 * and profiles. Row texts are read from lists laid out at a fixed screen size. Sent messages are
 * read back as the other user to confirm they were stored, and short sleeps separate items that
 * must sort by time.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrato.adapter.itemproperty.Chat;
import com.solrato.apputils.CommonUtils;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Jobs 25 to 27: conversations, chat with a player, the reviews about me. */
public class MessagesJobsTest extends AppTestCase {

	@Test
	public void chatFromAPlayersProfile() throws Exception {
		// A nanoTime suffix makes the first name unlikely to match players from other runs, since
		// openChat expects exactly one search result.
		String first = "Chad" + System.nanoTime() % 100000;
		UserInfo other = newUser(first, "Park", newEmail("chad"), "secret");
		UserInfo me = logInAs("Mia", "Stone");
		as(other, RequestType.CHAT, j -> j.toChatService(id(me), "Hello"));
		// The sleep keeps the two messages in separate seconds, so their order is fixed.
		Thread.sleep(1100);
		as(other, RequestType.CHAT, j -> j.toChatService(id(me), "Ready?"));
		openChat(first);
		assertEquals(first + " Park", text(R.id.txt_name));
		assertEquals(List.of("Hello", "Ready?"), rowTexts(R.id.chat_view, R.id.txt_chat_message));

		// A message of spaces only adds no row, as the later check for three rows shows.
		type(R.id.messgae_type, "   ");
		click(R.id.click_send);
		type(R.id.messgae_type, "See you");
		click(R.id.click_send);
		assertEquals(List.of("Hello", "Ready?", "See you"), rowTexts(R.id.chat_view, R.id.txt_chat_message));
		// Sending clears the input field.
		assertEquals("", text(R.id.messgae_type));

		// Read as the other user, the third message is the one just sent, with the logged-in
		// user's id as sender.
		ArrayList<Chat> read = (ArrayList<Chat>) as(other, RequestType.CHAT, j -> j.toChatFetchMessage(id(me))).getResponse();
		assertEquals(3, read.size());
		assertEquals("See you", read.get(2).getChatMessage());
		assertEquals(id(me), read.get(2).getSenderId());
	}

	@Test
	public void leavingTheChatBeforeItsRepliesArrive() throws Exception {
		String first = "Lea" + System.nanoTime() % 100000;
		UserInfo other = newUser(first, "Park", newEmail("lea"), "secret");
		UserInfo me = logInAs("Tom", "Birch");
		as(other, RequestType.CHAT, j -> j.toChatService(id(me), "Hello"));
		openChat(first);
		type(R.id.messgae_type, "Bye");
		// The first call sends Bye and backs out of the chat; the second opens the chat again from
		// the profile and backs out before it loads.
		leaveBeforeTheReply(R.id.click_send);
		leaveBeforeTheReply(R.id.btn_chat);
		// After both held replies have run, the app is still on the player's profile.
		assertEquals(first + " Park", text(R.id.player_name));
		ArrayList<Chat> read = (ArrayList<Chat>) as(other, RequestType.CHAT, j -> j.toChatFetchMessage(id(me))).getResponse();
		assertEquals("Bye", read.get(1).getChatMessage());
	}

	/** Clicks, goes back while the request is under way, and only then lets the reply come. */
	private void leaveBeforeTheReply(int id) {
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks are collected instead of run, so the request stays in flight while the screen is
		// left.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		click(id);
		activity.onBackPressed();
		settle();
		countRequests();
		// The held tasks run only after the back press, so their replies reach a screen that is
		// already gone.
		held.forEach(Runnable::run);
		settle();
	}

	@Test
	public void conversationsNewestFirstAndARowOpensTheChat() throws Exception {
		UserInfo me = logInAs("Noa", "Reed");
		click(R.id.lnr_interpid_message);
		assertTrue(view(R.id.text_no_reviews).isShown());
		assertEquals("No messages yet", text(R.id.text_no_reviews));

		UserInfo ben = newUser("Ben", "Ash", newEmail("ben"), "secret");
		UserInfo cy = newUser("Cy", "Oak", newEmail("cy"), "secret");
		as(cy, RequestType.CHAT, j -> j.toChatService(id(me), "From Cy"));
		// Cy's message is older than Ben's two, so Ben's conversation is the newest.
		Thread.sleep(1100);
		as(ben, RequestType.CHAT, j -> j.toChatService(id(me), "From Ben"));
		as(ben, RequestType.CHAT, j -> j.toChatService(id(me), "Ben again"));
		// Switching to reviews and back reloads the conversation list.
		click(R.id.lnr_interpid_reviews);
		click(R.id.lnr_interpid_message);
		assertEquals(List.of("Ben Ash", "Cy Oak"), rowTexts(R.id.list_all_message, R.id.txt_name));
		// Each row shows the latest message of its conversation.
		assertEquals(List.of("Ben again", "From Cy"), rowTexts(R.id.list_all_message, R.id.txt_reviews));

		ListView list = view(R.id.list_all_message);
		// Position 1 is Cy's conversation.
		list.performItemClick(list.getChildAt(1), 1, 1);
		settle();
		assertEquals("Cy Oak", text(R.id.txt_name));
		assertEquals(List.of("From Cy"), rowTexts(R.id.chat_view, R.id.txt_chat_message));
	}

	@Test
	public void reviewsAboutMeFromTheDrawerAndFromSettings() throws Exception {
		UserInfo me = logInAs("Ivy", "Hale");
		click(R.id.lnr_interpid_reviews);
		assertTrue(view(R.id.text_no_reviews).isShown());
		assertEquals("No reviews yet", text(R.id.text_no_reviews));

		UserInfo dan = newUser("Dan", "Fox", newEmail("dan"), "secret");
		UserInfo eve = newUser("Eve", "Moss", newEmail("eve"), "secret");
		// Dan uploads a PNG from the app's own drawables, while Eve has no photo.
		String png = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("src/main/res/drawable/map_profile.png")));
		as(dan, RequestType.IMAGE, j -> j.toUploadImage(png));
		as(dan, RequestType.SEND_REVIEWS, j -> j.toSendReviews("Fair player", id(me)));
		as(eve, RequestType.SEND_REVIEWS, j -> j.toSendReviews("Great shots", id(me)));

		click(R.id.lnr_interpid_settings);
		click(R.id.btn_all_reviews);
		// The same list is checked when reached from settings and from the drawer.
		assertReviews();
		click(R.id.backButton);
		click(R.id.lnr_interpid_reviews);
		assertReviews();
	}

	private void assertReviews() {
		// Eve reviewed after Dan and is listed first.
		assertEquals(List.of("Eve Moss", "Dan Fox"), rowTexts(R.id.list_all_reviews, R.id.txt_name));
		assertEquals(List.of("Great shots", "Fair player"), rowTexts(R.id.list_all_reviews, R.id.txt_reviews));
		ListView list = view(R.id.list_all_reviews);
		ImageView eves = list.getChildAt(0).findViewById(R.id.img_profile_all_reviews);
		ImageView dans = list.getChildAt(1).findViewById(R.id.img_profile_all_reviews);
		// A reviewer without a photo gets the map_profile drawable; one with a photo gets a bitmap
		// loaded from the server address held in the tag.
		assertEquals(R.drawable.map_profile, shadowOf(eves.getDrawable()).getCreatedFromResId());
		assertTrue(dans.getTag().toString().startsWith(CommonUtils.SERVER_IP));
		assertTrue(dans.getDrawable() instanceof BitmapDrawable);
	}

	private UserInfo logInAs(String fname, String lname) {
		String email = newEmail(fname);
		UserInfo user = newUser(fname, lname, email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		return user;
	}

	private static String id(UserInfo user) {
		return user.getAuth().getUserId();
	}
	/** Drawer -> Search players -> the player found by first name -> their profile -> Chat. */
	private void openChat(String firstName) {
		click(R.id.lnr_interpid_search_players);
		type(R.id.txtFname, firstName);
		click(R.id.btnSearch);
		layOut();
		ListView players = view(R.id.lstPlayers);
		assertEquals(1, players.getChildCount());
		assertTrue(players.getChildAt(0).performClick());
		settle();
		click(R.id.btn_chat);
	}

	/** The text of one view in each row the list shows. */
	private List<String> rowTexts(int listId, int textId) {
		layOut();
		ListView list = view(listId);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
		return texts;
	}

	private void layOut() {
		View root = activity.getWindow().getDecorView();
		// Measuring the whole window at 480 by 800 makes the lists create child views for the rows
		// that fit.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}
}
