package com.solrato.gcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a pushed message is handled; one lock at a time.
 */
public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock left from an earlier push is released first, so a second acquire never leaves the
		// first held.
		release();

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "solrato:WakeLock");
		wakeLock.acquire();
	}

	/**
	 * Safe to call when nothing is held.
	 */
	public static void release() {
		// Releasing a lock that is not held throws, hence the isHeld check.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = null;
	}

}
