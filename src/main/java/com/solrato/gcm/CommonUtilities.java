/*
 * Holds constants for the push-messaging code, and a helper that broadcasts a message string under
 * EXTRA_MESSAGE with the DISPLAY_MESSAGE_ACTION action.
 */
package com.solrato.gcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TAG = "Gcm Service";
	public static final String DISPLAY_MESSAGE_ACTION = "com.solrato.gcm.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message_id";

	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

}
