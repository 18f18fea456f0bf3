/*
 * Stand-in for Google Maps for Android's UiSettings so the app can run under Robolectric; not the
 * real library. It only remembers which map controls are switched on.
 */
package com.google.android.gms.maps;

public class UiSettings {
	private boolean compassEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean myLocationButtonEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
