package com.solrato.dialogs;

import android.content.Context;

/**
 * Shows a chat message the same way a challenge message is shown, closed with OK.
 */
public class DialogChat extends DialogNewChallenge {

	public DialogChat(Context context, String message) {
		super(context);
		// Set only after super has returned, since the text view is looked up in the parent's
		// constructor.
		messageChallenge(message);
	}

}
