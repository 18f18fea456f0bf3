/*
 * Holds one review left by another player: name, review text, posting time in seconds, and image.
 * It is Parcelable, but only the name and review text are written and read back, in that order. A
 * copy rebuilt from a parcel therefore has a time of 0 and a null image.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

public class AllOthersReviews implements Parcelable {

	private String playerName;
	private String playerReviews;
	private long playerTime;
	private String playerImage;
	
	public static final Parcelable.Creator<AllOthersReviews> CREATOR = new Parcelable.Creator<AllOthersReviews>() {
        public AllOthersReviews createFromParcel(Parcel in) {
            return new AllOthersReviews(in); 
        }

        public AllOthersReviews[] newArray(int size) {
            return new AllOthersReviews[size]; 
        }
    };
    
    public AllOthersReviews(){
		
	} 
	
    /**
     * The two reads must stay in writeToParcel's order, name first and review second, or the
     * values land in each other's fields.
     */
    public AllOthersReviews(Parcel in){

    	playerName = in.readString();
    	playerReviews = in.readString();
    	
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(playerName);
		dest.writeString(playerReviews);
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerReviews() {
		return playerReviews;
	}

	public void setPlayerReviews(String playerReviews) {
		this.playerReviews = playerReviews;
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

}
