package com.solrato.adapter.itemproperty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one rating value as a float.
 */
public class SendRating {
	private float userRating;

	public SendRating(){}

	/**
	 * Reads a "given_rating" object; getDouble keeps a fractional rating such as 4.5.
	 */
	public SendRating(JSONObject jobject) throws JSONException {
		setUserRating((float) jobject.getDouble("rating"));
	}

	public float getUserRating() {
		return userRating;
	}

	public void setUserRating(float userRating) {
		this.userRating = userRating;
	}

}
