/*
 * Entry point that routes a parsed push to its handler by type. Chat pushes go to
 * PushActionForMessage, and each of the six challenge types goes to PushActionForRequest; all of
 * them share one InterpidNotification. Handlers act inside their constructors, so the created
 * objects are not kept.
 */
package com.solrato.push.n.action;

import android.content.Context;

import com.solrato.pushchat.notification.Push;

public class PushActionIndentifier {
	private InterpidNotification _push_notification;
	private Context context;

	public PushActionIndentifier(Context context) {
		this.context = context;
		this._push_notification = new InterpidNotification(context);
	}

	public void identifieAction(final Push push) {

		// Pushes with a null or empty id are dropped before routing.
		if (push != null && push.getId() != null && push.getId().length() != 0) {
			defineEventAction(push);
		}
	}

	private void defineEventAction(final Push push) {
		// Type -1, and any type not listed below, reaches no handler and is silently ignored.
		if (push != null && push.getType() != -1)
			switch (push.getType()) {
			case IPushEvent.PUSH_EVENT_CHAT:
				new PushActionForMessage(push, _push_notification, context);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_NEW_REQUEST:
				new PushActionForRequest(push, _push_notification);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_ACCPET_USER:
				new PushActionForRequest(push, _push_notification);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DECLINE_USER:
				new PushActionForRequest(push, _push_notification);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DELETE:
				new PushActionForRequest(push, _push_notification);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_WON:
				new PushActionForRequest(push, _push_notification);
				break;
			case IPushEvent.PUSH_EVENT_CHALLENGE_LOST:
				new PushActionForRequest(push, _push_notification);
				break;
			default:
				break;
			}
	}

}
