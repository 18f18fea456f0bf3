package com.solrato.pushchat.notification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push as the server sends it in the "message_id" extra: a JSON text such as
 * {"id":"31","type":1,"message":"Jane Roe challenged you"}. The id is the message id for a chat
 * push (type 0) and the match id for the challenge pushes (types 1 to 6, see IPushEvent); the
 * message is the text shown to the user.
 */
public class Push {

	private String id;
	/**
	 * -1 when the push carries no type; such a push is dropped.
	 */
	private int type;
	private String message;

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public Push(String payload) throws JSONException {
		JSONObject object = new JSONObject(payload);
		// Null rather than empty when absent, so a push without an id can be told apart.
		id = object.optString("id", null);
		type = object.optInt("type", -1);
		// A missing message gives empty text, never null.
		message = object.optString("message", "");
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
