/*
 * Stand-in for Google Maps for Android's BitmapDescriptorFactory so the app can run under
 * Robolectric; not the real library.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
