/*
 * Carries one chat message between the chat screen, its list adapter and notification intents.
 * writeToParcel and the Parcel constructor move every field in one fixed order, so a new field
 * must go at the same place in both. The class is also its own Comparator, ordering messages by
 * seconds.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * One chat message; it travels in a notification's intent extras ("object") and is ordered by
 * time. A type of 1 marks a message of mine still being sent, 0 a sent or received one.
 */
public class Chat implements Parcelable ,Comparator<Chat> {

	private String chatId;
	private String chatMessage;
	/**
	 * Seconds since the epoch; the chat list multiplies by 1000L for a Calendar, so 1500000000
	 * becomes 1500000000000 ms.
	 */
	private long seconds;
	private String senderId;
	private String revicer_Id;
	private String fname;
	private String lname;
	private String image;
	private String messageId;
	/**
	 * A new Chat() starts at 0, so a pending message has to be set to 1 to show as "Sending...".
	 */
	private int type;

	/**
	 * The platform finds this public static field by name to rebuild a Chat from the intent
	 * extras.
	 */
	public static final Parcelable.Creator<Chat> CREATOR = new Parcelable.Creator<Chat>() {
        public Chat createFromParcel(Parcel in) {
            return new Chat(in); 
        }

        public Chat[] newArray(int size) {
            return new Chat[size]; 
        }
    };

	public Chat(){
		
	}

	/**
	 * Reads every field in the order writeToParcel writes them.
	 */
	public Chat(Parcel in){
		chatId = in.readString();
		chatMessage = in.readString();
		seconds = in.readLong();
		senderId = in.readString();
		revicer_Id = in.readString();
		fname = in.readString();
		lname = in.readString();
		image = in.readString();
		messageId = in.readString();
		type = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chatId);
		dest.writeString(chatMessage);
		// Written as a long among strings: the reader must call readLong at the same place, or
		// every later field shifts.
		dest.writeLong(seconds);
		dest.writeString(senderId);
		dest.writeString(revicer_Id);
		dest.writeString(fname);
		dest.writeString(lname);
		dest.writeString(image);
		dest.writeString(messageId);
		dest.writeInt(type);
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getChatMessage() {
		return chatMessage;
	}

	public void setChatMessage(String chatMessage) {
		this.chatMessage = chatMessage;
	}

	public long getSeconds() {
		return seconds;
	}

	public void setSeconds(long seconds) {
		this.seconds = seconds;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getRevicer_Id() {
		return revicer_Id;
	}

	public void setRevicer_Id(String revicer_Id) {
		this.revicer_Id = revicer_Id;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Uses only its arguments, so any instance, even new Chat(), can sort a list; equal seconds
	 * give 0, and Collections.sort keeps such messages in their list order.
	 */
	@Override
	public int compare(Chat o1, Chat o2) {
		// Oldest first by seconds, so the newest message is the last row.
		return (o1.getSeconds() > o2.getSeconds() ? 1 : (o1.getSeconds() < o2.getSeconds() ? -1 : 0));
	}

}
