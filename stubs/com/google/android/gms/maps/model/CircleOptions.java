/*
 * Stand-in for Google Maps for Android's CircleOptions so the app can run under Robolectric; not
 * the real library. Centre, radius in metres and colours of a circle to draw.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
	private LatLng center;
	private double radius;
	private int fillColor;
	private int strokeColor;
	/**
	 * The library's default width is 10, whereas here it is 0.
	 */
	private float strokeWidth;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
