package com.solrato.adapter.itemproperty;

/**
 * Holds the message of a successful sign-up reply.
 */
public class SignUpSucces {

	/**
	 * Null until setMessage is called.
	 */
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
