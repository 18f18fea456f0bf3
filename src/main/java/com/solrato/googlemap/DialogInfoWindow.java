package com.solrato.googlemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrato.R;
import com.solrato.adapter.itemproperty.MapListing;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Locale;

/**
 * Supplies the whole info window for player markers; the marker snippet carries the player id used
 * to look up the player's game, distance and rating in the list passed in.
 */
public class DialogInfoWindow implements GoogleMap.InfoWindowAdapter {
	private Context _context;
	private List<MapListing> list;

	public DialogInfoWindow(Context _context, List<MapListing> list) {
		this._context = _context;
		this.list = list;
	}

	/**
	 * Linear scan by id, ignoring case; returns null when nothing matches, and the player fields
	 * are then left blank.
	 */
	public MapListing getMapOnId(String id) {
		for (MapListing player : list) {
			if (player.equals(id)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Also returned from getInfoWindow, so this view is the whole window and the map never asks
	 * for contents inside a default frame.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the map draws the returned view itself.
		View v = inflater.inflate(R.layout.dialog_info_window, null);

		TextView _txt_title = (TextView) v.findViewById(R.id.txt_title_info_window);
		TextView txt_game = (TextView) v.findViewById(R.id.txt_game_info_window);
		TextView txt_distance = (TextView) v.findViewById(R.id.txt_distance_info_window);
		RatingBar rating = (RatingBar) v.findViewById(R.id.rating_info_window);

		_txt_title.setText(marker.getTitle());

		// When no player matches the snippet only the title is filled; game, distance and rating
		// keep the layout's defaults.
		MapListing player = getMapOnId(marker.getSnippet());
		if (player != null) {
			txt_game.setText(player.getMapCategoryNAme());
			// Locale.US keeps a dot as the decimal mark on every device; 2.46 shows as "2.5
			// miles".
			txt_distance.setText(String.format(Locale.US, "%.1f miles", player.getMapDistance()));
			rating.setRating(player.getRating());
		}
		return v;
	}

	/**
	 * Returning a view here replaces the default window frame entirely, as for venue markers.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return getInfoContents(marker);
	}
}
