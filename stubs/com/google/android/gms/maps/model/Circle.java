/*
 * Stand-in for Google Maps for Android's Circle so the app can run under Robolectric; not the real
 * library. A circle in its map's list of circles.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
	private final List<Circle> circles;

	public Circle(List<Circle> circles) {
		this.circles = circles;
	}

	/**
	 * Takes this circle off its map.
	 */
	public void remove() {
		circles.remove(this);
	}
}
