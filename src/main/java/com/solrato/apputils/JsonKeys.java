/*
 * Keys for reading and writing JSON, grouped by the reply they belong to: status fields, challenge
 * requests, venues, login, the player map, games, chat and reviews. Many groups reuse the same key
 * text, such as "id", "fname" or "seconds", so the constant chosen only documents intent. The JSON
 * object a key is read from decides which field it reaches. Lookups match the value exactly, case
 * and spelling included.
 */
package com.solrato.apputils;

public interface JsonKeys {
	
	public static final String JSON_KEY_MESSAGE= "message";
	/**
	 * The text "message" used by JSON_KEY_MESSAGE comes back as the text key in the chat,
	 * all-message and single-message groups.
	 */
	public static final String JSON_KEY_CODE= "code";
	/**
	 * Same text as IConstant.SEARCH_PLAYERS, but each constant is separate, so changing one value
	 * leaves the other as it is.
	 */
	public static final String JSON_KEY_SEARCH_PLAYERS= "search_players";
    /**
     * These session keys are snake_case, while IConstant's SESSION_ID and USER_ID hold "sessionId"
     * and "userId", so the two sets of keys are not interchangeable.
     */
    public static final String JSON_KEY_SESSION_ID= "session_id";
    public static final String JSON_KEY_SESSION_USER_ID= "user_id";
    public static final String JSON_KEY_SESSION_LOG_TIME= "login_time";

    public static final String JSON_KEY_RESPONSE= "response";
    public static final String JSON_KEY_FETCH_SECOND= "seconds";
    public static final String JSON_KEY_USER_PROFILE= "player_detail";
    
    // JSON keys for challenge requests
    
    public static final String JSON_KEY_CHALLENGE_REQUEST_BY= "request_by";
    /**
     * Plain "id" here, as for venues, login users, map players, games, chat and reviews. Only the
     * enclosing object tells them apart.
     */
    public static final String JSON_KEY_CHALLENGE_REQUEST_ID= "id";
    public static final String JSON_KEY_CHALLENGE_REQUEST_GAME_NAME= "game_name";
    public static final String JSON_KEY_CHALLENGE_REQUEST_GAME_ID= "game_id";
    public static final String JSON_KEY_CHALLENGE_REQUEST_GAME_VENUE_ID= "game_venue_id";
    public static final String JSON_KEY_CHALLENGE_REQUEST_TO= "request_to";

    /**
     * Same "fname" and "lname" text as the login, map and chat groups.
     */
    public static final String JSON_KEY_CHALLENGE_REQUEST_BY_FNAME= "fname";
    public static final String JSON_KEY_CHALLENGE_REQUEST_BY_LNAME= "lname";
    public static final String JSON_KEY_CHALLENGE_REQUEST_LOCATION= "location_name";
    public static final String JSON_KEY_CHALLENGE_REQUEST_MATCH_DATE= "match_date";
    public static final String JSON_KEY_CHALLENGE_REQUEST_MATCH_TIME= "match_time";
    public static final String JSON_KEY_CHALLENGE_REQUEST_PREFRED_DISTANCE= "preferred_distance";
    public static final String JSON_KEY_CHALLENGE_REQUEST_STATUS= "challenge_status";

    public static final String JSON_KEY_CHALLENGE_REQUEST_BET= "bet";
    /**
     * JSON_KEY_CHALLENGE_REQUEST_SECONDS below and JSON_KEY_FETCH_SECOND above also hold
     * "seconds".
     */
    public static final String JSON_KEY_CHALLENGE_REQUEST_CREATED= "created_on";
    public static final String JSON_KEY_CHALLENGE_REQUEST_WINNER_ID= "winner_id";

    public static final String JSON_KEY_CHALLENGE_REQUEST_SECONDS= "seconds";

    public static final String JSON_KEY_SINGLE_CHALLENGE_REQUEST= "match_detail";

    // JSON keys for venue list

    public static final String JSON_KEY_VENUE_LATITUDE= "lat";
    public static final String JSON_KEY_VENUE_LONGITUDE="long";
    public static final String JSON_KEY_VENUE_ADDRESS="address";
    public static final String JSON_KEY_VENUE_NAME="name";
    public static final String JSON_KEY_VENUE_CITY="city";
    public static final String JSON_KEY_VENUE_STATE="state";
    public static final String JSON_KEY_VENUE_ZIPCODE="zipcode";
    public static final String JSON_KEY_VENUE_ID="id";
    public static final String JSON_KEY_VENUE_DISTANCE="distance";
    /**
     * Holds "location", the same text as IConstant.VENUE_LOCATION, while JSON_KEY_USER_VENUE_LIST
     * at the end uses "match_location".
     */
    public static final String JSON_KEY_VENUE_LIST="location";
    
    // JSON keys for login
    
    public static final String JSON_KEY_USER_SESSION="session_info";
    
    /**
     * JSON_KEY_USER_LOGIN_USER_ID below is "id", while JSON_KEY_SESSION_USER_ID is "user_id". The
     * two are different keys.
     */
    public static final String JSON_KEY_USER_LOGIN_USER_DETAILS="user_details";
    public static final String JSON_KEY_USER_LOGIN_USER_ID="id";
    public static final String JSON_KEY_USER_LOGIN_USER_FNAME="fname";
    public static final String JSON_KEY_USER_LOGIN_USER_LNAME="lname";
    public static final String JSON_KEY_USER_LOGIN_USER_EMAIL="email";
    public static final String JSON_KEY_USER_LOGIN_USER_PASSWORD="password";
    /**
     * "DOB" is upper case, unlike IConstant.DOB's "dob". JSON keys are case-sensitive, so the two
     * do not reach the same field.
     */
    public static final String JSON_KEY_USER_LOGIN_USER_DOB="DOB";
    public static final String JSON_KEY_USER_LOGIN_USER_RATING="rating";
    public static final String JSON_KEY_USER_LOGIN_USER_IMAGE="image";
    public static final String JSON_KEY_USER_LOGIN_USER_CREATED="created";

    // JSON keys for map listing

    public static final String JSON_KEY_MAP_LIST="map_listing";
    /**
     * JSON_KEY_MAP_LIST just above holds "map_listing", the same text as IConstant.MAP_TYPE and
     * MAP_LISTING. The "distance" here repeats JSON_KEY_VENUE_DISTANCE.
     */
    public static final String JSON_KEY_MAP_DISTANCE="distance";
    public static final String JSON_KEY_MAP_ID="id";
    public static final String JSON_KEY_MAP_FULL_NAME="full_name";
    public static final String JSON_KEY_MAP_FNAME="fname";
    public static final String JSON_KEY_MAP_LNAME="lname";
    public static final String JSON_KEY_MAP_EMAIL="email";
    public static final String JSON_KEY_MAP_MAP_DOB="DOB";
    public static final String JSON_KEY_MAP_MAP_RATING="rating";
    public static final String JSON_KEY_MAP_MAP_IMAGE="image";
    public static final String JSON_KEY_MAP_MAP_CHALLENGED_OTHERS="challenged_others";
    public static final String JSON_KEY_MAP_MAP_CHALLENGED_ACCEPTED="challenges_accepted";
    public static final String JSON_KEY_MAP_MAP_CHALLENGED_BY_OTHERS="challenged_by_others";
    public static final String JSON_KEY_MAP_REVIEWS_COUNT="review_count";
    public static final String JSON_KEY_MAP_CURRENT_LAT="current_lat";
    public static final String JSON_KEY_MAP_CURRENT_LONG="current_long";
    public static final String JSON_KEY_MAP_DISTANCE_PREFERRED="distance_preferred";
    public static final String JSON_KEY_MAP_PREFRED_GAME="user_preferred_game";
    public static final String JSON_KEY_MAP_PREF_ID="id";
    public static final String JSON_KEY_MAP_PREF_USER_ID="user_id";
    public static final String JSON_KEY_MAP_PREF_GAME_ID="game_id";
    public static final String JSON_KEY_MAP_POST_RATING="can_give_rating";
    public static final String JSON_KEY_MAP_POST_REVIEWS="can_post_review";
    public static final String JSON_KEY_MAP_POST_RATING_GIVEN="given_rating";
    public static final String JSON_KEY_MAP_POST_REVIEWS_GIVEN="given_review";
    public static final String JSON_KEY_MAP_MAP_GAME_ID="game_id";
    /**
     * Lookups use "catergory_name" exactly as spelt; the constant's own name does not affect the
     * key.
     */
    public static final String JSON_KEY_MAP_CATEOGRY_NAME="catergory_name";

    // JSON keys for game listing

    public static final String JSON_KEY_GAME_LIST_ID="id";
    public static final String JSON_KEY_GAME_LIST_NAME="game_name";
    public static final String JSON_KEY_GAME_LIST="game_list";
    public static final String JSON_KEY_GAME_LIST_URL="image_url";
    
    // JSON keys for chat list
    
    public static final String JSON_KEY_CHAT_ID="id";
    public static final String JSON_KEY_CHAT_USER="chat_history";
    public static final String JSON_KEY_CHAT_MESSAGE="message";
    public static final String JSON_KEY_CHAT_SENDER_ID="sender_id";
    /**
     * Holds "chat_message", the same text as IConstant.CHAT_MESSAGE_TYPE. The "message_id" text is
     * held by the JSON_KEY_*_MESSAGE_ID keys of the next two groups.
     */
    public static final String JSON_KEY_CHAT_MESSAGE_ID="chat_message";
    
    // JSON keys for all messages
    
    public static final String JSON_KEY_ALL_MESSGAE="complete_chat";
    public static final String JSON_KEY_ALL_MESSGAE_GET="message";
    public static final String JSON_KEY_ALL_MESSGAE_USER_OTHER_ID="other_user_id";
    public static final String JSON_KEY_ALL_MESSGAE_IMAGE="image";
    public static final String JSON_KEY_ALL_MESSGAE_FNAME="fname";
    public static final String JSON_KEY_ALL_MESSGAE_LNAME="lname";
    public static final String JSON_KEY_ALL_MESSGAE_SECOND="seconds";
    public static final String JSON_KEY_ALL_MESSGAE_FRIEND_ID="friend_id";
    public static final String JSON_KEY_ALL_MESSGAE_MESSAGE_ID="message_id";
    public static final String JSON_KEY_ALL_MESSGAE_REVICER_ID="receiver_id";
    public static final String JSON_KEY_ALL_MESSGAE_SENDER_ID="sender_id";
    /**
     * Named for challenges but declared among the message keys. It holds "user_id", the same text
     * as JSON_KEY_SESSION_USER_ID and JSON_KEY_MAP_PREF_USER_ID.
     */
    public static final String JSON_KEY_CHALLENGE_REQUEST_USER_ID= "user_id";
    
    // JSON keys for single message
    
    public static final String JSON_KEY_SINGLE_CHAT_MESSAGE_ID="message_id";
    /**
     * Every single-message key repeats a value from the JSON_KEY_ALL_MESSGAE_* group, which also
     * has "friend_id".
     */
    public static final String JSON_KEY_SINGLE_CHAT_SENDER_ID="sender_id";
    public static final String JSON_KEY_SINGLE_CHAT_REVICER_ID="receiver_id";
    public static final String JSON_KEY_SINGLE_CHAT_IMAGE="image";
    public static final String JSON_KEY_SINGLE_CHAT_MESSAGE="message";
    public static final String JSON_KEY_SINGLE_CHAT_SECONDS="seconds";
    public static final String JSON_KEY_SINGLE_CHAT_FNAME="fname";
    public static final String JSON_KEY_SINGLE_CHAT_LNAME="lname";
    public static final String JSON_KEY_SINGLE_CHAT_OTHER_USER_ID="other_user_id";



    // JSON keys for all reviews

    public static final String JSON_KEY_ALL_REVIEWS="review";
    /**
     * Same "review" text as JSON_KEY_ALL_REVIEWS and JSON_KEY_MAP_REVIEWS_USER, so all three name
     * one key.
     */
    public static final String JSON_KEY_ALL_REVIEWS_MESSAGE="review";
    /**
     * "second", singular, unlike the "seconds" used by the challenge and chat groups;
     * JSON_KEY_MAP_SECONDS_USER holds the same text.
     */
    public static final String JSON_KEY_ALL_REVIEWS_TIME="second";
    public static final String JSON_KEY_ALL_REVIEWS_ID="id";
    public static final String JSON_KEY_ALL_REVIEWS_IMAGE="image";
    public static final String JSON_KEY_ALL_REVIEWS_NAME="full_name";
    public static final String JSON_KEY_MAP_SECONDS_USER="second";
    public static final String JSON_KEY_MAP_REVIEWS_USER="review";
    public static final String JSON_KEY_USER_VENUE_LIST="match_location";
    
}
