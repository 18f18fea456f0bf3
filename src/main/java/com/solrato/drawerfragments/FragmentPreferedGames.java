/*
 * Lets the user pick games from a grid and then opens the map for the picked ids. The list comes
 * from FragmentParent.result once that has loaded, and otherwise from MainActivity.result. On
 * "next" the checked ids are joined into a comma-separated string and saved in the "gameid"
 * preferences. Depending on the startup checkbox, "isNotOpenAgain" and "game_id" are also saved in
 * the "startup" preferences that FragmentParent reads, and then the flow is replaced with
 * FragmentGoogleMap.
 */
package com.solrato.drawerfragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterGridView;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MyLocation;
import com.google.android.gms.maps.model.LatLng;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.util.ArrayList;

public class FragmentPreferedGames extends Fragment implements View.OnClickListener, IConstant{

	private GridView gridView;
	private TextView btn_next;
	private SharedPreferences sharedPreferences;
	private SharedPreferences sharedPreferencesgame;
	private ImageView refresh;
	private CheckBox chkbox_startup;
	public static boolean isSubmitting = false;
	private MyLocation myLocation;

	private ArrayList<GameCards> result;
	private LoaderImageAsThumbnail imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.menu, null);
		sharedPreferences = SolraTo.getActivityInstance()
				.getSharedPreferences("gameid", Context.MODE_PRIVATE);
		sharedPreferencesgame = SolraTo.getActivityInstance()
				.getSharedPreferences("startup", Context.MODE_PRIVATE);
		// The grid and the click handler share this same list, so the checked state read on "next"
		// is the one the adapter shows.
		if (FragmentParent.result == null) {
			result = MainActivity.result;
		} else {
			result = FragmentParent.result;
		}

		imageLoader = new LoaderImageAsThumbnail(getActivity());
		gridView = (GridView) rootView.findViewById(R.id.gridListView);
		refresh = (ImageView) rootView.findViewById(R.id.refresh);

		chkbox_startup = (CheckBox) rootView.findViewById(R.id.chkbox_startup);
		btn_next = (TextView) rootView.findViewById(R.id.btn_next);

		refresh.setOnClickListener(this);
		chkbox_startup.setOnClickListener(this);
		((MainActivity) SolraTo.getActivityInstance())
				.setLoaderVisiblity(View.INVISIBLE);

		// Here a missing flag defaults to false, so the box starts unchecked on first use, unlike
		// FragmentParent's default of true.
		if (sharedPreferencesgame.getBoolean("isNotOpenAgain", false)) {
			chkbox_startup.setChecked(true);
		} else {
			chkbox_startup.setChecked(false);
		}

		btn_next.setOnClickListener(this);
		SolraTo
				.getDrawerInstance(SolraTo.getActivityInstance())
				.setSlidingEnabled(true);

		gridView.setAdapter(new AdapterGridView(getActivity(), result,
				imageLoader));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (isSubmitting == false) {
				String gameId = "";

				// For example, checked ids 1 and 3 build "1,3,", and trimming the trailing comma
				// gives "1,3"; with nothing checked the string stays "".
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).isChecked()) {
						gameId = gameId + result.get(i).getGameId() + ",";
					}
				}

				if (gameId.endsWith(",")) {
					gameId = gameId.substring(0, gameId.length() - 1);
				}

				Bundle bundle = new Bundle();
				bundle.putString("gameId", gameId);

				// Both preference writes happen before the empty check, so an empty selection is
				// saved too.
				saveSharedgame(gameId);
				setSharedPrefrenceCheckbox(gameId);

				if (gameId.length() == 0) {
					Toast.makeText(SolraTo.getActivityInstance(),
							"Please select a game", Toast.LENGTH_SHORT).show();
				} else {
					SolraTo
							.getFlowInstance()
							.replace(new FragmentGoogleMap(), bundle, false);
				}
				isSubmitting = false;
			}

			break;

		}
	}

	/**
	 * Clears "isGameClick" and stores the joined ids, with two separate commits.
	 */
	public void saveSharedgame(String gameId) {
		sharedPreferences.edit().putBoolean("isGameClick", false).commit();
		sharedPreferences.edit().putString("game_id", gameId).commit();
	}

	/**
	 * Checked saves the flag as true and clears "game_id". Unchecked saves false and keeps the
	 * ids, which FragmentParent later uses to open the map directly.
	 */
	public void setSharedPrefrenceCheckbox(String gameId) {
		if (chkbox_startup.isChecked()) {
			sharedPreferencesgame.edit().putBoolean("isNotOpenAgain", true)
					.commit();
			sharedPreferencesgame.edit().putString("game_id", "").commit();
			Log.e("check", "check");
		} else {
			sharedPreferencesgame.edit().putBoolean("isNotOpenAgain", false)
					.commit();
			sharedPreferencesgame.edit().putString("game_id", gameId).commit();
			Log.e("uncheck", "uncheck");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Returns null when location is off (after showing the settings alert) or when building the
	 * LatLng throws.
	 */
	public LatLng checkLocation() {
		LatLng latlong = null;

		myLocation = new MyLocation(SolraTo.getActivityInstance());
		if (myLocation.isLocationAvailable()) {
			Double lat = myLocation.getLatitude();
			Double longi = myLocation.getLongitude();

			try {
				latlong = new LatLng(lat, longi);
			} catch (Exception e) {
			}

			Log.e("LAT", "" + myLocation.getLatitude());
			Log.e("LONG", "" + myLocation.getLongitude());
		} else {
			myLocation.showSettingsAlert();
		}
		return latlong;
	}
}
