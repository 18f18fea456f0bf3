/*
 * Holds one listed person's profile, map position, challenge counts, review and rating data, and
 * lets it travel between Android components through a Parcel. Only eight values cross the parcel:
 * first name, last name, id, email, category, distance, game id and date of birth. The Parcel
 * constructor reads them back in the same fixed order that writeToParcel writes them. Every other
 * field comes back at its declared default: 0.0 for the coordinates, "" for the image and distance
 * preference, and null, false or 0 for the rest. Two equals overloads identify listings by id,
 * ignoring case.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.itemproperty.Review;

import java.util.ArrayList;

public class MapListing implements Parcelable {

	private String mapFname;
	private String mapLname;
	private String mapId;

	private String mapEmail;
	private String mapCategoryNAme;
	/**
	 * The coordinates start at 0.0 rather than null, so callers can unbox the Double getters
	 * without a null check. They are not parcelled, so a copy rebuilt from a parcel holds 0.0
	 * here.
	 */
	private Double mapLat = 0.0;
	private Double mapLong = 0.0;
	private int mapGameID;
	private String mapDOB;
	private String mapChallengedbyothers;
	private String mapChallengesaccepted;
	private String mapChallengedOthers;
	/**
	 * Starts at 0.0 because writeToParcel unboxes it through writeDouble. If it is set to null,
	 * writing the parcel throws NullPointerException.
	 */
	private Double mapDistance = 0.0;
	private float rating;
	/**
	 * The image and distancePrefrenece default to empty strings. Neither is parcelled, so a copy
	 * read from a parcel holds the empty string again.
	 */
	private String mapImage="";

	private boolean mapPostReviews;
	private boolean mapPostRating;
	private boolean mapGivenReviews;
	private String mapGivenReviewsWaht;

	private Review review;
	private String fullName;
	private String reviewCount;
	private SendRating ratingUser;
	
	/**
	 * Null until set. The getter hands out the same list object, so callers that change it change
	 * this listing.
	 */
	private ArrayList<GameIdUser> gameIdUsers;
	private String distancePrefrenece="";

	public MapListing() {
		super();
	}

	/**
	 * Reads five strings, a double, an int and then a string, matching writeToParcel field for
	 * field. Changing the order or count on only one side shifts every later read onto the wrong
	 * bytes.
	 */
	public MapListing(Parcel parcel) {
		this.mapFname = parcel.readString();
		this.mapLname = parcel.readString();
		this.mapId = parcel.readString();
		this.mapEmail = parcel.readString();
		this.mapCategoryNAme = parcel.readString();
		this.setMapDistance(parcel.readDouble());
		this.setMapGameID(parcel.readInt());
		this.mapDOB = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A field added here must be read at the same position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.mapFname);
		dest.writeString(this.mapLname);
		dest.writeString(this.mapId);
		dest.writeString(this.mapEmail);
		dest.writeString(this.mapCategoryNAme);
		dest.writeDouble(this.mapDistance);
		dest.writeInt(this.mapGameID);
		dest.writeString(this.mapDOB);
	}

	/**
	 * The framework uses this creator to rebuild single MapListing objects and arrays of them from
	 * a parcel.
	 */
	public static final Parcelable.Creator<MapListing> CREATOR = new Parcelable.Creator<MapListing>() {

		@Override
		public MapListing createFromParcel(Parcel source) {
			return new MapListing(source);
		}

		@Override
		public MapListing[] newArray(int size) {
			return new MapListing[size];
		}

	};

	public String getMapFname() {
		return mapFname;
	}

	public void setMapFname(String mapFname) {
		this.mapFname = mapFname;
	}

	public String getMapLname() {
		return mapLname;
	}

	public void setMapLname(String mapLname) {
		this.mapLname = mapLname;
	}

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getMapEmail() {
		return mapEmail;
	}

	public void setMapEmail(String mapEmail) {
		this.mapEmail = mapEmail;
	}

	public String getMapCategoryNAme() {
		return mapCategoryNAme;
	}

	public void setMapCategoryNAme(String mapCategoryNAme) {
		this.mapCategoryNAme = mapCategoryNAme;
	}

	public Double getMapLat() {
		return mapLat;
	}

	public void setMapLat(Double mapLat) {
		this.mapLat = mapLat;
	}

	public Double getMapLong() {
		return mapLong;
	}

	public void setMapLong(Double mapLong) {
		this.mapLong = mapLong;
	}

	public int getMapGameID() {
		return mapGameID;
	}

	public void setMapGameID(int mapGameID) {
		this.mapGameID = mapGameID;
	}

	public String getMapDOB() {
		return mapDOB;
	}

	public void setMapDOB(String mapDOB) {
		this.mapDOB = mapDOB;
	}

	public String getMapChallengedbyothers() {
		return mapChallengedbyothers;
	}

	public void setMapChallengedbyothers(String mapChallengedbyothers) {
		this.mapChallengedbyothers = mapChallengedbyothers;
	}

	public String getMapChallengesaccepted() {
		return mapChallengesaccepted;
	}

	public void setMapChallengesaccepted(String mapChallengesaccepted) {
		this.mapChallengesaccepted = mapChallengesaccepted;
	}

	public String getMapChallengedOthers() {
		return mapChallengedOthers;
	}

	public void setMapChallengedOthers(String mapChallengedOthers) {
		this.mapChallengedOthers = mapChallengedOthers;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	/**
	 * Compares ids ignoring case, so "ab1" and "AB1" match. This overload takes a MapListing, not
	 * Object, so code that calls equals(Object), such as collections, still compares by identity.
	 * This listing's id must be non-null, or the call throws NullPointerException.
	 */
	public boolean equals (MapListing ml) {
		return ml == null ? false : this.getMapId().equalsIgnoreCase(ml.getMapId());
	}

	/**
	 * Applies the same case-insensitive id test to a bare id string and returns false when that
	 * string is null.
	 */
	public boolean equals (String id) {
		return id == null ? false : this.getMapId().equalsIgnoreCase(id);
	}

	public Double getMapDistance() {
		return mapDistance;
	}

	/**
	 * The parcel constructor passes a primitive double here, which is boxed on the way in.
	 */
	public void setMapDistance(Double mapDistance) {
		this.mapDistance = mapDistance;
	}

	public String getMapImage() {
		return mapImage;
	}

	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}

	public boolean isMapPostReviews() {
		return mapPostReviews;
	}

	public void setMapPostReviews(boolean mapPostReviews) {
		this.mapPostReviews = mapPostReviews;
	}

	public boolean isMapPostRating() {
		return mapPostRating;
	}

	public void setMapPostRating(boolean mapPostRating) {
		this.mapPostRating = mapPostRating;
	}

	public boolean isMapGivenReviews() {
		return mapGivenReviews;
	}

	public void setMapGivenReviews(boolean mapGivenReviews) {
		this.mapGivenReviews = mapGivenReviews;
	}

	public String getMapGivenReviewsWaht() {
		return mapGivenReviewsWaht;
	}

	public void setMapGivenReviewsWaht(String mapGivenReviewsWaht) {
		this.mapGivenReviewsWaht = mapGivenReviewsWaht;
	}

	public ArrayList<GameIdUser> getGameIdUsers() {
		return gameIdUsers;
	}

	public void setGameIdUsers(ArrayList<GameIdUser> gameIdUsers) {
		this.gameIdUsers = gameIdUsers;
	}

	public Review getReview() {
		return review;
	}

	public void setReview(Review review) {
		this.review = review;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public SendRating getRatingUser() {
		return ratingUser;
	}

	public void setRatingUser(SendRating ratingUser) {
		this.ratingUser = ratingUser;
	}

	public String getDistancePrefrenece() {
		return distancePrefrenece;
	}

	public void setDistancePrefrenece(String distancePrefrenece) {
		this.distancePrefrenece = distancePrefrenece;
	}

}
