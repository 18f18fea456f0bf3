/*
 * Lists nearby players with their name and distance in miles, and opens a player screen when a row
 * is tapped. The backing list is the caller's own list object, which clearAll and add change in
 * place. A tap stores the player's rating in shared preferences. It then hands the tapped listing,
 * plus fixed distance and radius values, to FragmentPlayerScreen through the app's flow object.
 */
package com.solrato.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.drawerfragments.FragmentPlayerScreen;

import java.util.List;

public class AdapterSearchPlayers extends BaseAdapter {
	Context applicationContext;
	List<MapListing> data;
	/**
	 * The inflater is static, so all instances share it and each new adapter replaces it with one
	 * built from its own context.
	 */
	private static LayoutInflater inflater = null;

	public AdapterSearchPlayers(Context context, List<MapListing> data) {
		applicationContext = context;
		this.data = data;
		inflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * clearAll and add edit the caller's list directly and do not call notifyDataSetChanged, so
	 * the caller does that to refresh the view.
	 */
	public void clearAll() {
		data.clear();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = inflater.inflate(R.layout.adapter_search_player_row, null);
		}

		TextView txt_player_name = (TextView) vi.findViewById(R.id.txtName);
		
		txt_player_name.setText(" " +data.get(position).getFullName());

		TextView txtDistance = (TextView) vi.findViewById(R.id.txtDistance);
		txtDistance.setText(""
				+ data.get(position).getMapDistance() + " miles ");

		// The listener is set again on every bind and captures this position, so a recycled row
		// opens the player it now shows.
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentPlayerScreen playerScreen = new FragmentPlayerScreen();

				if (SolraTo.getFlowInstance().isToAdd(playerScreen)) {
					// A listing with no rating object stores 0; commit writes the value
					// synchronously before the fragment is added.
					float ratingUser = data.get(position).getRatingUser() == null ? 0 : data.get(position).getRatingUser().getUserRating();
					SolraTo.getActivityInstance().getSharedPreferences("rating", Context.MODE_PRIVATE).edit()
							.putFloat("rating", ratingUser).commit();

					Bundle bundle = new Bundle();
					bundle.putParcelable("map_listing", data.get(position));
					bundle.putDouble("Distance", 100);
					// 160934 is 100 × 1609.34, the number of metres in 100 miles, matching the
					// Distance of 100.
					bundle.putDouble("Radius", 160934);
					// Radius: 100 miles

					SolraTo.getFlowInstance().add(playerScreen, bundle,
							true);
				}

			}
		});
		return vi;
	}

	public void add(MapListing map) {
		data.add(map);
	}

}
