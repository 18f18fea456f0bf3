/*
 * Passes hand-written reply bodies straight to the ResponseParser constructor, without any
 * network, and checks the models it builds for the LOGIN and MAPLISTING request types. The parse
 * helper turns every single quote into a double quote, so no value in these bodies may contain an
 * apostrophe. A success reply is read into a UserInfo or a list of MapListing. An error code
 * leaves getResponse null and its text in the static ResponseParser.message.
 */
package com.solrato.request.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies as MyLoader hands them to ResponseParser, read into the models the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	/** The reply body, written with ' for ". */
	private static ResponseParser parse(RequestType type, String reply) {
		return new ResponseParser(type, reply.replace('\'', '"'));
	}

	@Test
	public void loginReplyGivesSessionProfileAndPreferredGames() {
		ResponseParser parser = parse(RequestType.LOGIN, "{'response':{'code':200,'message':'Login successful','rating':4,"
				+ "'session_info':{'session_id':'9f3c2a7e','login_time':'2024-03-05 17:30:00','user_id':'7'},"
				+ "'user_details':{'id':'7','fname':'John','lname':'Doe','DOB':'1990-07-15','image':''},"
				+ "'review_count':'3',"
				+ "'user_preferred_game':[{'id':'1','user_id':'7','game_id':'1'},{'id':'2','user_id':'7','game_id':'3'}]}}");

		assertEquals(200, parser.getResponseCode());
		UserInfo user = (UserInfo) parser.getResponse();
		assertEquals("9f3c2a7e", user.getAuth().getSessionId());
		assertEquals("7", user.getAuth().getUserId());
		assertEquals("2024-03-05 17:30:00", user.getAuth().getLoginTime());
		assertEquals("7", user.getUserProfile().getUserId());
		assertEquals("John Doe", user.getUserProfile().getFname() + " " + user.getUserProfile().getLname());
		assertEquals("1990-07-15", user.getUserProfile().getDOB());
		// An empty image string must come back as "" and not as null.
		assertEquals("", user.getUserProfile().getUserImage());
		assertEquals("3", user.getReviewCount());
		assertEquals(2, user.getGamePrefs().size());
		// Preferred games keep the order of the reply, so index 1 is the second entry, the one
		// with game_id "3".
		assertEquals("3", user.getGamePrefs().get(1).getGameId());
	}

	@Test
	public void errorReplyKeepsItsMessageAndNoResponse() {
		ResponseParser parser = parse(RequestType.LOGIN,
				"{'response':{'code':201,'message':'Invalid email or password'}}");

		assertEquals(201, parser.getResponseCode());
		// message is a static field of the class, read here right after the parse that gave code
		// 201.
		assertEquals("Invalid email or password", ResponseParser.message);
		assertNull(parser.getResponse());
	}

	@Test
	public void mapListingReadsTheViewersRatingReviewAndGames() {
		ResponseParser parser = parse(RequestType.MAPLISTING, "{'response':{'code':200,'message':'Success','map_listing':[{"
				+ "'id':'12','fname':'Ann','lname':'Lee','full_name':'Ann Lee','current_lat':40.7,'current_long':-74.0,"
				+ "'catergory_name':'Darts','game_id':3,'image':'','distance':2.5,'challenged_by_others':'1',"
				+ "'challenges_accepted':'0','challenged_others':'2','DOB':'1992-01-31','can_post_review':true,"
				+ "'can_give_rating':false,'rating':4,'review_count':'1',"
				+ "'given_rating':{'rating':4.5},'given_review':{'review':'Good game','second':1700000000},"
				+ "'user_preferred_game':[{'id':'5','user_id':'12','game_id':'3'}]}]}}");

		// The MAPLISTING response is an ArrayList of MapListing, and this unchecked cast takes its
		// only entry.
		MapListing listing = ((ArrayList<MapListing>) parser.getResponse()).get(0);
		// given_rating is a nested object whose 4.5 is read as a float and compared with delta 0,
		// so it must come through exactly.
		assertEquals(4.5f, listing.getRatingUser().getUserRating(), 0f);
		assertEquals("Good game", listing.getReview().getUserReview());
		// The review's second field, 1700000000, is read as a long.
		assertEquals(1700000000L, listing.getReview().getSeconds());
		// Game ids from user_preferred_game stay strings, although the listing's own game_id is
		// sent as a number.
		assertEquals("3", listing.getGameIdUsers().get(0).getGameId());
	}
}
