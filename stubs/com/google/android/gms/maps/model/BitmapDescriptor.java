/*
 * Stand-in for Google Maps for Android's BitmapDescriptor so the app can run under Robolectric;
 * not the real library. Names the drawable a marker is drawn with.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
