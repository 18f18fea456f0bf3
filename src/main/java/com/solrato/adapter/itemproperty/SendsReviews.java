/*
 * Plain holder for three text values: a review count, a message and a given-reviews value. All
 * three stay null until set, and none is parsed or checked.
 */
package com.solrato.adapter.itemproperty;

public class SendsReviews {

	private String reviewsCount;
	private String message;

	private String givenReviews;

	public String getReviewsCount() {
		return reviewsCount;
	}

	public void setReviewsCount(String reviewsCount) {
		this.reviewsCount = reviewsCount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getGivenReviews() {
		return givenReviews;
	}

	public void setGivenReviews(String givenReviews) {
		this.givenReviews = givenReviews;
	}

}
