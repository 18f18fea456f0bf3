/*
 * Stand-in for Google Maps for Android's GoogleMap so the app can run under Robolectric; not the
 * real library. Nothing is drawn: markers and circles are kept in lists, the camera position is
 * remembered, and a marker's info window is the adapter's view shown in the map fragment's frame.
 * Clicking that view calls the OnInfoWindowClickListener, as a tap on the window does.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	/**
	 * Gives the view of a marker's info window: the whole window, or else only its contents.
	 */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/** Frame of the SupportMapFragment, where the open info window is shown. */
	FrameLayout frame;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private CameraPosition cameraPosition;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private View infoWindow;

	GoogleMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(circles);
		circles.add(circle);
		return circle;
	}

	/**
	 * Removes every marker and circle; the adapter and listeners stay set.
	 */
	public void clear() {
		markers.clear();
		circles.clear();
		showInfoWindow(null);
	}

	public void animateCamera(CameraUpdate update) {
		// The position takes effect at once, whereas the library moves the camera over an
		// animation.
		cameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		// Null before animateCamera, whereas the library always gives the current position.
		return cameraPosition;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/**
	 * The markers on the map, in the order they were added.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	/**
	 * The view of the open info window (see {@link Marker#showInfoWindow()}), or null.
	 */
	public View getInfoWindow() {
		return infoWindow;
	}

	/**
	 * Opens the info window of the marker (null closes it): only one is open at a time. The
	 * adapter's window is used, else its contents, else the marker's title and snippet.
	 */
	public void showInfoWindow(final Marker marker) {
		if (infoWindow != null && frame != null) {
			frame.removeView(infoWindow);
		}
		infoWindow = null;
		if (marker == null) {
			return;
		}
		if (infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoWindow(marker);
			if (infoWindow == null) {
				// Contents are shown with no window frame around them, unlike the library.
				infoWindow = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (infoWindow == null && frame != null) {
			TextView text = new TextView(frame.getContext());
			text.setText(marker.getSnippet() == null ? marker.getTitle()
					: marker.getTitle() + "\n" + marker.getSnippet());
			infoWindow = text;
		}
		if (infoWindow == null) {
			return;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		if (frame != null) {
			frame.addView(infoWindow);
		}
	}
}
