/*
 * Stand-in for Google Maps for Android's Marker so the app can run under Robolectric; not the real
 * library. A marker on a GoogleMap with the values its MarkerOptions were given.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
		this.icon = options.icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/**
	 * Opens this marker's info window, as a tap on the marker does.
	 */
	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
