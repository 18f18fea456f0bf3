/*
 * Stand-in for the old GCM client's GCMRegistrar so the app can run under Robolectric; not the real
 * library. No push service is reached: register() makes the registration id itself, keeps it, and
 * delivers it to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/**
	 * Every device can take pushes from the stand-in.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Throws IllegalStateException unless the manifest declares the app's GCMIntentService, which
	 * the registration and message intents go to.
	 */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(service(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Service not declared: " + service(context).getClassName());
		}
	}

	/**
	 * The registration id kept by register(), or "" when not registered.
	 */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Makes a new registration id, keeps it and delivers it to GCMIntentService.onRegistered.
	 */
	public static void register(Context context, String... senderIds) {
		// Sender ids are ignored and the id is made here, whereas the real library gets it from
		// the GCM service.
		String registrationId = UUID.randomUUID().toString();
		preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setComponent(service(context));
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
		context.startService(intent);
	}

	/**
	 * The stand-in holds nothing to release.
	 */
	public static void onDestroy(Context context) {
	}

	private static ComponentName service(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
