package com.solrato.itemproperty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The viewer's own review of a player ("given_review"): its text and time in epoch seconds.
 */
public class Review {

	private String userReview;
	/**
	 * Seconds, not milliseconds: a Date needs this times 1000.
	 */
	private long seconds;

	public Review(){}

	/**
	 * Throws when "review" or "second" is missing, unlike Auth, which swallows the error.
	 */
	public Review(JSONObject jobject) throws JSONException {
		setUserReview(jobject.getString("review"));
		// The key is "second", singular, as in the review lists.
		setSeconds(jobject.getLong("second"));
	}

	public String getUserReview() {
		return userReview;
	}

	public void setUserReview(String userReview) {
		this.userReview = userReview;
	}

	public long getSeconds() {
		return seconds;
	}

	public void setSeconds(long seconds) {
		this.seconds = seconds;
	}

}
