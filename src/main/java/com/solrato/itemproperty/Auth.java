package com.solrato.itemproperty;

import org.json.JSONObject;

/**
 * The "session_info" of the login reply; every later request sends these three values back.
 */
public class Auth {

	private String sessionId;
	private String userId;
	private String loginTime;

	/**
	 * Every field stays null until set.
	 */
	public Auth(){}

	public Auth(JSONObject jobject){

		// A null object gives the same all-null Auth as the no-argument constructor.
		if(jobject !=null){
			try {
				// A missing key keeps the fields read before it and leaves the rest null,
				// without failing the login that holds this object.
				setSessionId(jobject.getString("session_id"));
				setUserId(jobject.getString("user_id"));
				setLoginTime(jobject.getString("login_time"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

}
