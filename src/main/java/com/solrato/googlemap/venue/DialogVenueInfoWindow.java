/*
 * Supplies the Google Maps info window for venue markers: each window is inflated from a layout,
 * titled with the marker's title, and filled with the address, city and state of the venue whose
 * id the marker's snippet holds. Because getInfoWindow returns this same view, the inflated layout
 * replaces the whole default window frame, not just its contents.
 */
package com.solrato.googlemap.venue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrato.R;
import com.solrato.adapter.itemproperty.VenueListing;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class DialogVenueInfoWindow implements GoogleMap.InfoWindowAdapter{
	private Context _context;
	private List<VenueListing> list;
	public DialogVenueInfoWindow(Context _context,List<VenueListing> list){
		this._context=_context;
		this.list=list;
	}
	/**
	 * Linear scan that returns the first listing whose equals accepts the id string, or null when
	 * none does; the list given to the constructor must not be null.
	 */
	public VenueListing getMapOnId(String id) {
		for (VenueListing venue : list) {
			if (venue.equals(id)) {
				return venue;
			}
		}
		return null;
	}
	@Override
	public View getInfoContents(Marker marker) {
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_venue_map_info_window, null);
		
		TextView _txt_title = (TextView) v.findViewById(R.id.txt_title_custom_info_window);
		TextView txt_address=(TextView) v.findViewById(R.id.txt_address_custom_info_window);
		TextView txt_city=(TextView) v.findViewById(R.id.txt_city_custom_info_window);
		TextView txt_state=(TextView) v.findViewById(R.id.txt_state_custom_info_window);
		
		_txt_title.setText(marker.getTitle());
		
		// When no venue matches, the three address fields keep whatever text the layout gives them
		// and only the title is set.
		VenueListing venue=getMapOnId(marker.getSnippet());
		if(venue!=null){
		  txt_address.setText(venue.getMapAddress());
		  txt_city.setText(venue.getMapCity());
		  txt_state.setText(venue.getMapState());
		}
		return v;
	}
	
	

	@Override
	public View getInfoWindow(Marker marker) {
		return getInfoContents(marker);
	}
}
