/*
 * Shared string constants: action names such as "send_message" and "update_profile", key names for
 * user fields and extras, the four game names and the challenge status values.
 */
package com.solrato.apputils;

public interface IConstant {

	/**
	 * Like every field of an interface, this one and the others are implicitly public, static and
	 * final, so the repeated modifiers below change nothing.
	 */
	boolean _DEBUG= true;
	
	public static final String ChatOtherId ="other";
	public static final String ChatImage ="image";
	public static final String ChatFname ="fname";


	public static final String MENU_TYPE = "menu";
	public static final String REGISTRATION_TYPE = "registration";
	/**
	 * Same value as MAP_LISTING below, so code comparing against either sees no difference.
	 */
	public static final String MAP_TYPE = "map_listing";
	public static final String VENUE_LISTING = "venue_listing";
	public static final String LOGIN_USER = "userlogin";
	public static final String SEARCH_PLAYERS = "search_players";
	public static final String CHALLENEGE_REQUEST = "challege_request";
	public static final String VIEW_VENUE_GAME = "view_venue";
	public static final String VENUE_GAME = "games_venue";
	public static final String INSERT_VENUE = "insert_venue";

	public static final String LOGING_ID="loginTime";

	public static final String DOB= "dob";
	/**
	 * Shares "fname" with ChatFname, so the two name the same key wherever they are used.
	 */
	public static final String FNAME= "fname";
	public static final String LNAME= "lname";

	public static final String CHALLENEGENOW = "challenge_for_match";

	public static final String USER_ID= "userId";
	public static final String SESSION_ID= "sessionId";
	/**
	 * Unlike its neighbours, this is the value itself rather than a key name.
	 */
	public static final String DEVICE_TYPE= "A";
	public static final String CHALLENEGE_ACCEPTED="response_of_challenge";
	public static final String MESSAGE_TYPE="fetch_message";
	public static final String CHANGE_PASSWORD_TYPE="change_password";
	public static final String SETTING_PROFILE ="update_profile";
	public static final String MAP_LISTING= "map_listing";
	public static final String JSON_UTILS= "data";
	public static final String LOGIN= "login";
	public static final String FIRSTNAME= "first";
	public static final String LASTNAME= "last";

	public static final String CHECKBOX_GAME_NAME= "name";
	public static final String CHECKBOX_GAME_ID= "game_id";
	public static final String CHECKBOX_GAME_ID_CLICK= "isGameClick";

	public static final String CHECKBOX_NOT_OPEN= "isNotOpenAgain";
	public static final String CHECKBOX_GAME_LAT= "lat";
	public static final String CHECKBOX_GAME_LONG= "long";
	public static final String GAME_DARTS= "Darts";
	public static final String GAME_POOL= "Pool";
	public static final String GAME_GOLF= "Golf";
	public static final String GAME_PING_PONG= "Ping Pong";
	/**
	 * A string, so it matches the text "0", not the integer 0.
	 */
	public static final String WINNER = "0";
	public static final String VENUE= "venue";
	public static final String VENUE_LOCATION= "location";

	public static final String EXTRA_OBJECT = "object";
	public static final String EXTRA_EVENT = "event_to_perform";
	/**
	 * The challenge states are upper case while the other values are lower case. String.equals is
	 * case-sensitive, so they match only exact upper-case text.
	 */
	public static final String CHALLENGE_ACCEPTED = "ACCEPTED";
	public static final String CHALLENGE_DECLINE = "DECLINED";
	public static final String CHALLENGE_CANCELLED = "CANCELLED";
	public static final String DECALRE_WINNER="declare_winner";
	public static final String GAME_REQUEST_DELETE="delete_game_request";

	public static final String CHAT_TYPE="send_message";

	public static final String CHAT_MESSAGE_TYPE="chat_message";
}
