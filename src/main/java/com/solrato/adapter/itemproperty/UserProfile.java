package com.solrato.adapter.itemproperty;

import org.json.JSONObject;

/**
 * The logged-in user's "user_details" from the login reply.
 */
public class UserProfile {

	private String userId;
	private String fname;
	private String lname;
	private String DOB;
	private String userImage;

	public UserProfile(){}

	public UserProfile(JSONObject jobject){

		// A null object leaves every field null rather than failing.
		if(jobject !=null){
			try {
				// A missing key keeps the fields read before it and leaves the rest null,
				// without failing the login that holds this object.
				setUserId(jobject.getString("id"));
				setFname(jobject.getString("fname"));
				setLname(jobject.getString("lname"));
				setDOB(jobject.getString("DOB"));
				// A JSON null comes back as the text "null", not as null.
				setUserImage(jobject.getString("image"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	/**
	 * "yyyy-MM-dd".
	 */
	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

}
