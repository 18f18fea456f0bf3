/*
 * Stand-in for Google Maps for Android's CameraUpdate so the app can run under Robolectric; not
 * the real library. It carries the position the camera is to move to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
