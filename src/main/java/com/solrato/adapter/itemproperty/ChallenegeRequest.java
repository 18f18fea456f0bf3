/*
 * Holds one challenge request between players: venue, bet, game, match date and time, status,
 * names, request type, timestamps, winner, game and venue ids, user id and a game-over flag. It is
 * Parcelable for passing between Android components. It also serves as a Comparator that orders
 * requests by requestSecond. Only ten string fields cross a parcel, written and read in the same
 * order; the other fields keep their initial values in a rebuilt copy.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrato.request.parser.ParserResponse;

import java.util.Comparator;

public class ChallenegeRequest implements Parcelable ,Comparator<ChallenegeRequest> {

	private String requestId;
	private String requestLocation;
	private String requestBet;
	private String requestGameName;
	private String requestMatchDate;
	/**
	 * Starts as "over" for a request made with the no-argument constructor; the Parcel constructor
	 * overwrites it with whatever string was written, which may be null.
	 */
	private String requestMatchTime = "over";
	private String requestChallengeStatus;
	private String requestFname;
	private String requestLname;
	/**
	 * requestType is not written to a parcel, so a rebuilt copy holds null here.
	 */
	private ParserResponse.RequestType requestType;
	/**
	 * requestSecond and requestCreatedOn start at 0 and are not parceled, so under compare a
	 * rebuilt copy sorts as if its time were 0.
	 */
	private long requestSecond = 0;
	private long requestCreatedOn = 0;
	private String distancePrefred;
	private String requestWinnerId;
	/**
	 * gameId is an int, unlike the string ids around it, and is 0 when unset or after unparceling.
	 */
	private int gameId;
	private String requestGameVenueId;
	private String userId;
	/**
	 * Starts as "1". Field initializers run before the constructor body, so a copy made from a
	 * parcel also holds "1" here, whatever the source held.
	 */
	private String requestGameOver = "1";

	public ChallenegeRequest() {
	}

	/**
	 * Reads the ten strings in exactly the order writeToParcel writes them, from requestId to
	 * distancePrefred. A new field has to go in the same place in both methods, or every later
	 * field is read one slot off.
	 */
	public ChallenegeRequest(Parcel in) {

		requestId = in.readString();
		requestLocation = in.readString();
		requestBet = in.readString();
		requestGameName = in.readString();
		requestMatchDate = in.readString();
		requestMatchTime = in.readString();
		requestChallengeStatus = in.readString();
		requestFname = in.readString();
		requestLname = in.readString();
		distancePrefred = in.readString();
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(requestId);
		dest.writeString(requestLocation);
		dest.writeString(requestBet);
		dest.writeString(requestGameName);
		dest.writeString(requestMatchDate);
		dest.writeString(requestMatchTime);
		dest.writeString(requestChallengeStatus);
		dest.writeString(requestFname);
		dest.writeString(requestLname);
		dest.writeString(distancePrefred);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestLocation() {
		return requestLocation;
	}

	public void setRequestLocation(String requestLocation) {
		this.requestLocation = requestLocation;
	}

	public String getRequestBet() {
		return requestBet;
	}

	public void setRequestBet(String requestBet) {
		this.requestBet = requestBet;
	}

	public String getRequestGameName() {
		return requestGameName;
	}

	public void setRequestGameName(String requestGameName) {
		this.requestGameName = requestGameName;
	}

	public String getRequestMatchDate() {
		return requestMatchDate;
	}

	public void setRequestMatchDate(String requestMatchDate) {
		this.requestMatchDate = requestMatchDate;
	}

	public String getRequestMatchTime() {
		return requestMatchTime;
	}

	public void setRequestMatchTime(String requestMatchTime) {
		this.requestMatchTime = requestMatchTime;
	}

	public String getRequestChallengeStatus() {
		return requestChallengeStatus;
	}

	public void setRequestChallengeStatus(String requestChallengeStatus) {
		this.requestChallengeStatus = requestChallengeStatus;
	}

	public String getRequestFname() {
		return requestFname;
	}

	public void setRequestFname(String requestFname) {
		this.requestFname = requestFname;
	}

	public String getRequestLname() {
		return requestLname;
	}

	public void setRequestLname(String requestLname) {
		this.requestLname = requestLname;
	}

	public ParserResponse.RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(ParserResponse.RequestType requestType) {
		this.requestType = requestType;
	}

	public long getRequestSecond() {
		return requestSecond;
	}

	public void setRequestSecond(long requestSecond) {
		this.requestSecond = requestSecond;
	}

	public long getRequestCreatedOn() {
		return requestCreatedOn;
	}

	public void setRequestCreatedOn(long requestCreatedOn) {
		this.requestCreatedOn = requestCreatedOn;
	}

	public String getRequestGameVenueId() {
		return requestGameVenueId;
	}

	public void setRequestGameVenueId(String requestGameVenueId) {
		this.requestGameVenueId = requestGameVenueId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRequestWinnerId() {
		return requestWinnerId;
	}

	public void setRequestWinnerId(String requestWinnerId) {
		this.requestWinnerId = requestWinnerId;
	}

	public static final Parcelable.Creator<ChallenegeRequest> CREATOR = new Parcelable.Creator<ChallenegeRequest>() {
		public ChallenegeRequest createFromParcel(Parcel in) {
			return new ChallenegeRequest(in);
		}

		public ChallenegeRequest[] newArray(int size) {
			return new ChallenegeRequest[size];
		}
	};

	/**
	 * Ascending by requestSecond, e.g. 50 sorts before 90; any instance can be passed as the
	 * comparator when sorting a list. Explicit comparison avoids the overflow that casting a long
	 * subtraction to int could cause.
	 */
	@Override
	public int compare(ChallenegeRequest o1, ChallenegeRequest o2) {
		return (o1.getRequestSecond() > o2.getRequestSecond() ? 1 : (o1.getRequestSecond() < o2.getRequestSecond() ? -1 : 0));
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getDistancePrefred() {
		return distancePrefred;
	}

	public void setDistancePrefred(String distancePrefred) {
		this.distancePrefred = distancePrefred;
	}

	public String getRequestGameOver() {
		return requestGameOver;
	}

	public void setRequestGameOver(String requestGameOver) {
		this.requestGameOver = requestGameOver;
	}

}
