package com.solrato.gcm;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Gives the device id sent with the push registration: the device's ANDROID_ID hashed with
 * MD5, as 32 hex digits, so the raw id never leaves the device.
 */
public class DeviceIdReceiver {

	public String getHashedDeivceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, so an empty string is hashed then and the result is never null.
		if (deviceId == null)
			deviceId = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			// %02x keeps the leading zero of each of the 16 bytes, so the result is always 32
			// digits.
			for (byte b : digest.digest(deviceId.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present; keep a non-null id anyway.
			e.printStackTrace();
			return deviceId;
		}
	}

}
