/*
 * Stand-in for Google Maps for Android's SupportMapFragment so the app can run under Robolectric;
 * not the real library. It draws no map: its view is an empty frame that shows the open info window.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A map screen part declared in a layout with {@code <fragment android:name=...>}.
 */
public class SupportMapFragment extends Fragment {
	private GoogleMap map;
	private FrameLayout frame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		frame = new FrameLayout(inflater.getContext());
		if (map != null) {
			map.frame = frame;
		}
		return frame;
	}

	/**
	 * The same map for the life of the fragment; markers and listeners live on it.
	 */
	public GoogleMap getMap() {
		// Never null, even before onCreateView, unlike the library.
		if (map == null) {
			map = new GoogleMap();
			map.frame = frame;
		}
		return map;
	}
}
