/*
 * Holds one chat message: first and last name, message text, time, image, and the sender,
 * receiver, message and other-user ids. It can be passed between Android components as a
 * Parcelable. It also works as a Comparator that orders messages by time. Only six string fields
 * cross a parcel, and writeToParcel and the Parcel constructor must keep them in the same
 * sequence.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class AllMessage implements Parcelable ,Comparator<AllMessage> {

	private String playerName;
	private String playerMessage;
	private long playerTime;
	private String playerImage;
	private String otherUserId;
	private String playerLName;
	
	
	
	
	public String getPlayerMessage() {
		return playerMessage;
	}

	public void setPlayerMessage(String playerMessage) {
		this.playerMessage = playerMessage;
	}

	public String getPlayerLName() {
		return playerLName;
	}

	public void setPlayerLName(String playerLName) {
		this.playerLName = playerLName;
	}

	public String getPlayerSenderId() {
		return playerSenderId;
	}

	public void setPlayerSenderId(String playerSenderId) {
		this.playerSenderId = playerSenderId;
	}

	public String getPlayerRevicerId() {
		return playerRevicerId;
	}

	public void setPlayerRevicerId(String playerRevicerId) {
		this.playerRevicerId = playerRevicerId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	private String playerSenderId;
	private String playerRevicerId;
	private String messageId;
	
	public static final Parcelable.Creator<AllMessage> CREATOR = new Parcelable.Creator<AllMessage>() {
        public AllMessage createFromParcel(Parcel in) {
            return new AllMessage(in); 
        }

        public AllMessage[] newArray(int size) {
            return new AllMessage[size]; 
        }
    };
    
    public AllMessage(){
		
	} 
	
    /**
     * Reads in the same order writeToParcel writes. playerTime, playerImage and otherUserId are
     * not in the parcel, so a rebuilt copy holds 0 and null for them.
     */
    public AllMessage(Parcel in){
    	
    	playerName = in.readString();
    	playerLName = in.readString();
    	playerMessage = in.readString();
    	
    	playerSenderId = in.readString();
    	playerRevicerId = in.readString();
    	messageId = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(playerName);
		dest.writeString(playerLName);
		dest.writeString(playerMessage);
		dest.writeString(playerSenderId);
		dest.writeString(playerRevicerId);
		dest.writeString(messageId);
		
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * getPlayerReviews and setPlayerReviews read and write the same playerMessage field as
	 * getPlayerMessage and setPlayerMessage, giving messages the same accessor names as
	 * AllOthersReviews.
	 */
	public String getPlayerReviews() {
		return playerMessage;
	}

	public void setPlayerReviews(String playerReviews) {
		this.playerMessage = playerReviews;
	}

	public long getPlayerTime() {
		return playerTime;
	}

	public void setPlayerTime(long playerTime) {
		this.playerTime = playerTime;
	}

	public String getPlayerImage() {
		return playerImage;
	}

	public void setPlayerImage(String playerImage) {
		this.playerImage = playerImage;
	}

	public String getOtherUserId() {
		return otherUserId;
	}

	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}

	/**
	 * Orders by playerTime ascending, e.g. 120 before 300. Using > and < instead of subtracting
	 * avoids overflow of the long difference and a narrowing cast to int.
	 */
	@Override
	public int compare(AllMessage o1, AllMessage o2) {
		return (o1.getPlayerTime() > o2.getPlayerTime() ? 1 : (o1.getPlayerTime() < o2.getPlayerTime() ? -1 : 0));
	}

}
