/*
 * Loads the home-page game list from the server and decides which screen follows. When its view is
 * created, it disables drawer sliding, starts the request with the device location, and puts a
 * blank placeholder in the main flow. The "isNotOpenAgain" flag in the "startup" preferences picks
 * FragmentBlankView or FragmentBlankGoogle. The loader later calls afterLoadComplete, which stores
 * the parsed list in the static result field that FragmentPreferedGames reads. It then either
 * selects the map drawer item or opens FragmentGoogleMap with the saved game id.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.apputils.FlowOrganizer;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MyLocation;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.CurrentPost;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentParent extends Fragment implements ILoadListener,
		IConstant {

	/**
	 * Static so other fragments can read the last loaded list; it stays null until the first
	 * successful non-null response and is overwritten by each later one.
	 */
	public static ArrayList<GameCards> result;

	JsonUtils jsonUtils;

	private SharedPreferences sharedPreferencesGoogleMap;
	private MyLocation myLocation;

	FlowOrganizer _flow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.drawer_fragment_helps, null);

		// The same "startup" file that FragmentPreferedGames writes "isNotOpenAgain" and "game_id"
		// into; here a missing flag defaults to true.
		sharedPreferencesGoogleMap = SolraTo.getActivityInstance()
				.getSharedPreferences("startup", Context.MODE_PRIVATE);

		// The request only starts here; its result arrives later in afterLoadComplete, after the
		// placeholder below has already been shown.
		jsonClick();
		SolraTo
				.getDrawerInstance(SolraTo.getActivityInstance())
				.setSlidingEnabled(false);

		if (sharedPreferencesGoogleMap.getBoolean("isNotOpenAgain", true)) {
			SolraTo.getFlowInstance().replace(new FragmentBlankView());
		} else {
			SolraTo.getFlowInstance().replace(new FragmentBlankGoogle());
		}

		return rootView;
	}

	/**
	 * Sends one "data" parameter built by JsonUtils.toHomePage from the current location, with
	 * this fragment as the load listener for a GAMEDETAILS request; without a network only a toast
	 * is shown.
	 */
	public void jsonClick() {
		if ((CheckNetworkState.isNetworkAvailable(SolraTo
				.getActivityInstance()))) {
			// May be null when location is unavailable; the null is passed on to toHomePage as is.
			LatLng latlong = checkLocation();

			jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<>();
			param.put("data", jsonUtils.toHomePage(latlong));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(this);
			loader.setRequestType(MyLoader.RequestType.GAMEDETAILS);
			loader.startLoading(CommonUtils.URL_JSON, param);
		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns null when location is off (after showing the settings alert) or when building the
	 * LatLng throws, since the empty catch leaves the variable null.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void beforeLoading() {
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		// A null response or code -1 is ignored without any message.
		if (response != null && response.getResponseCode() != -1) {

			switch (response.getResponseCode()) {
			case IResponseCode.RESPONSE_SUCCESS:
				// Unchecked cast: this relies on the GAMEDETAILS response holding an ArrayList of
				// GameCards.
				result = (ArrayList<GameCards>) response.getResponse();

				if (result != null) {
					if (result != null && result.size() > 0) {

						// Only when FRAGMENT_SEARCH_PLAYER is "1" and the startup flag is false
						// does it open the map directly with the saved "game_id" (default "").
						// Every other case selects the map drawer item, and an empty list does
						// nothing.
						if (CurrentPost.FRAGMENT_SEARCH_PLAYER
								.equals("1")) {
							if (sharedPreferencesGoogleMap.getBoolean(
									"isNotOpenAgain", true)) {
								SolraTo
										.getDrawerInstance(
												SolraTo.getActivityInstance())
										.setSelectionByResourceId(
												R.id.lnr_interpid_browse_map);
							} else {
								String gameId = sharedPreferencesGoogleMap
										.getString("game_id", "");

								Bundle bundle = new Bundle();
								bundle.putString("gameId", gameId);
								SolraTo
										.getFlowInstance()
										.replace(new FragmentGoogleMap(),
												bundle, false);
							}
						} else {
							SolraTo
									.getDrawerInstance(
											SolraTo.getActivityInstance())
									.setSelectionByResourceId(
											R.id.lnr_interpid_browse_map);

						}
					}
				}
				break;
			case IResponseCode.RESPONSE_SESSION:
				// Session Expire Time
				Toast.makeText(SolraTo.getActivityInstance(),
						"Session Expire Login Again", Toast.LENGTH_SHORT)
						.show();
				break;
				
			case IResponseCode.RESPONSE_ERROR:
				Toast.makeText(SolraTo.getActivityInstance(),
						"Check your internet settings", Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Creates the FlowOrganizer for the childfrgament container on the first call and reuses it
	 * afterwards.
	 */
	public void getReplaceFragment(Fragment toFragment, Boolean isAllowBack) {
		if (_flow == null)
			_flow = new FlowOrganizer(SolraTo.getActivityInstance(),
					R.id.childfrgament);
		_flow.replace(toFragment, isAllowBack);
	}
}
