/*
 * Receives GCM callbacks. On registration it hashes the device id and passes it, with the new
 * registration id, to a server registration task. On each message it reads the "message_id" extra,
 * wraps it in a Push and hands it to the push action identifier for dispatch. Unregistration and
 * errors are only logged.
 */
package com.solrato;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrato.gcm.DeviceIdReceiver;
import com.solrato.gcm.RegisterOnServer;
import com.solrato.push.n.action.PushActionIndentifier;
import com.solrato.pushchat.notification.Push;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The sender id given here is the same string MainActivity passes to
		// GCMRegistrar.register.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context mContext, String regId) {
		String dev_id = new DeviceIdReceiver().getHashedDeivceId(mContext);
		new RegisterOnServer(mContext, dev_id, regId).execute();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String message = intent.getExtras().getString("message_id");
		Log.e("message", "" + message);
		// A message without a message_id extra is logged and dropped. Any exception while building
		// or dispatching the Push is printed and swallowed.
		if (message != null) {
			try {
				Push push = new Push(message);
				PushActionIndentifier notification = new PushActionIndentifier(
						context);
				notification.identifieAction(push);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Delegating keeps the base class's default retry decision.
		return super.onRecoverableError(context, errorId);
	}

}
