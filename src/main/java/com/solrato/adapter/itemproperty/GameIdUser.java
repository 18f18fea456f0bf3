package com.solrato.adapter.itemproperty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One element of "user_preferred_game": a game a user prefers. The login reply's list is read
 * through the JSON constructor, the players' lists through the setters.
 */
public class GameIdUser {

	private String gameId;
	private String userId;

	public GameIdUser(){}

	/**
	 * Throws on a missing key, so the caller can skip that element.
	 */
	public GameIdUser(JSONObject jobject) throws JSONException {
		// getString also accepts a numeric game_id and returns it as text. The ids stay strings,
		// and the game list parses them when it binds a row.
		setGameId(jobject.getString("game_id"));
		setUserId(jobject.getString("user_id"));
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
