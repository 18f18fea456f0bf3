/*
 * Builds a user record from a JSON object, mapping rating, session info, user details, review
 * count and preferred games onto typed fields. The nested objects are handed to the Auth and
 * UserProfile constructors. The preferred-game array is turned into a list of GameIdUser.
 */
package com.solrato.itemproperty;

import com.solrato.adapter.itemproperty.GameIdUser;
import com.solrato.adapter.itemproperty.UserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo {
     private Auth auth;
	 private UserProfile userProfile;
	 private long rating;
	 /**
	  * Kept as the string the JSON holds, not parsed to a number.
	  */
	 private String reviewCount;
	 private ArrayList<GameIdUser> gamePrefs;
	 public UserInfo(){}
	
	 public UserInfo(JSONObject object){
		 
		 if(object !=null){
			 
			// One try covers all five reads, in this order, and its catch is empty. The first
			// missing or mistyped key stops the rest without a trace. For example, if
			// "session_info" is absent, rating is set but auth, userProfile, reviewCount and
			// gamePrefs stay at their defaults.
			try { 
				setRating(object.getLong("rating"));
				setAuth(new Auth(object.getJSONObject("session_info")));
				setUserProfile(new UserProfile(object.getJSONObject("user_details")));
				setReviewCount(object.getString("review_count"));
				setGamePrefs(object.getJSONArray("user_preferred_game"));
				
			}  catch (Exception e) { }
		 }
		 
	 }
	 
	public Auth getAuth() {
		return auth;
	}

	public void setAuth(Auth auth) {
		this.auth = auth;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public long getRating() {
		return rating;
	}

	public void setRating(long rating) {
		this.rating = rating;
	}
	
	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	
	public ArrayList<GameIdUser> getGamePrefs() {
		return gamePrefs;
	}

	public void setGamePrefs(ArrayList<GameIdUser> gamePrefs) {
		this.gamePrefs = gamePrefs;
	}
	
	/**
	 * A null array leaves gamePrefs as it was; otherwise a new list replaces it. An element whose
	 * parse throws is skipped after its trace is printed, so a three-element array with a bad
	 * second entry yields two items.
	 */
	public void setGamePrefs(JSONArray array){
		if(array !=null){
			gamePrefs = new ArrayList<GameIdUser>();
			for(int i=0;i<array.length();i++){
				try {
					GameIdUser gamepref = new GameIdUser(array.getJSONObject(i));
					gamePrefs.add(gamepref);
				} catch (Exception e) {
				
					e.printStackTrace();
				}
			
			}
		
		}
	}

	
	
}
