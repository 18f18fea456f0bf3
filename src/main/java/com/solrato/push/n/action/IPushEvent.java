/*
 * Integer codes for push event types; a push's type is compared against these to pick the handler
 * that reacts to it.
 */
package com.solrato.push.n.action;

public interface IPushEvent {
	public final int PUSH_EVENT_CHAT = 0;
	public final int PUSH_EVENT_CHALLENGE_NEW_REQUEST = 1;
	public final int PUSH_EVENT_CHALLENGE_REQUEST_ACCPET_USER = 2;
	public final int PUSH_EVENT_CHALLENGE_REQUEST_DECLINE_USER = 3;
	public final int PUSH_EVENT_CHALLENGE_REQUEST_DELETE = 4;
	public final int PUSH_EVENT_CHALLENGE_WON = 5;
	public final int PUSH_EVENT_CHALLENGE_LOST = 6;
}
