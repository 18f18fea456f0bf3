package com.solrato.adapter.itemproperty;

/**
 * Holds one rating value as a float.
 */
public class SendRating {
	private float userRating;


	public float getUserRating() {
		return userRating;
	}

	public void setUserRating(float userRating) {
		this.userRating = userRating;
	}

}
