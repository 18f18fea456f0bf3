package com.solrato.request.parser;

//this class holds the values of the current post
public class CurrentPost {

	/**
	 * Shared mutable static fields, one value each for the whole process; every field starts as an
	 * empty string.
	 */
	public static String FRAGMENT_SEARCH_PLAYER="";
	public static String GAME_COMPARE="";
	public static String image_loaded="";
	public static String RATING_USER="";
	public static String SEND_REVIEWS="";
	public static String CHAT_MESSAGE_ID="";
}
