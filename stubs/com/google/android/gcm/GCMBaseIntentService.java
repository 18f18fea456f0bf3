/*
 * Stand-in for the old GCM client's GCMBaseIntentService so the app can run under Robolectric; not
 * the real library. No push service is reached: GCMRegistrar.register delivers the registration
 * intent, and a push message is an intent with ACTION_MESSAGE and the message's extras started at
 * the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

public abstract class GCMBaseIntentService extends IntentService {
	/** Action of the intent that brings a registration id (extra EXTRA_REGISTRATION_ID). */
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	/** Action of the intent that brings a push message; its extras are the message's data. */
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	/** Extra of a registration intent telling that the device was unregistered. */
	public static final String EXTRA_UNREGISTERED = "unregistered";
	/** Extra of a registration intent telling why registration failed. */
	public static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService" + Arrays.toString(senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/**
	 * Returning true asks for a retry.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	/**
	 * Hands a registration or message intent to the callback it is for.
	 */
	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (registrationId != null) {
				onRegistered(context, registrationId);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered);
			} else if (error != null) {
				// Every error goes to onError and onRecoverableError is never called, unlike the
				// GCM library, which retries SERVICE_NOT_AVAILABLE through it.
				onError(context, error);
			}
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent);
		}
	}
}
