package com.solrato.apputils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, read once when made: the most recent fix of the enabled
 * providers. Without one the caller offers the location settings (showSettingsAlert).
 */
public class MyLocation {

	private Context mContext;
	private Location location;

	public MyLocation(Context context) {
		mContext = context;
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			// true lists only the enabled providers. The newest fix by time wins, whatever its
			// accuracy.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// A provider with no fix yet returns null and is skipped.
				if (last != null && (location == null || last.getTime() > location.getTime()))
					location = last;
			}
		} catch (SecurityException e) {
			// Location permission not granted: no position.
			e.printStackTrace();
		}
	}

	public boolean isLocationAvailable() {
		return location != null;
	}

	public double getLatitude() {
		// Throws when isLocationAvailable is false, so check it first.
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/**
	 * Asks to turn location on, opening the location settings on "Settings".
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext)
				.setTitle("Location settings")
				.setMessage("Location is not enabled. Do you want to go to settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// mContext must be an activity, since the dialog needs its window and the
						// settings screen is started from it.
						mContext.startActivity(new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

}
