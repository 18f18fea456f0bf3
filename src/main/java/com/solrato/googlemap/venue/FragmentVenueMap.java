/*
 * Shows venue listings, passed in through fragment arguments, as markers on a nested Google map,
 * with a popup filter that limits them by distance and a sliding drawer form that adds a new
 * venue. onCreateView reads the arguments, gets the device location, finds the map and calls
 * googleMapFeatures, which draws markers and moves the camera. The filter's onClick and a
 * successful reloadVenueList clear the map and call googleMapFeatures again on the changed fields.
 * Tapping an info window, or a successful venue insert, packs the current state into a Bundle for
 * the IOnVenueSelected callback. Both server requests go through MyLoader: this fragment listens
 * to the insert, and an inner listener handles the reload.
 */
package com.solrato.googlemap.venue;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.VenueListing;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MyLocation;
import com.solrato.popwindow.DiloagViewProvider;
import com.solrato.popwindow.HintProviderPopUpMenu;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentVenueMap extends Fragment implements DiloagViewProvider.OnActionToolBarListener,
		DiloagViewProvider.OnMilesClick, IConstant, ILoadListener {
	
	/*-----------System Widgets------------------*/
	private ImageView backButton;
	/**
	 * Null until initilizeMap finds the map; every drawing method dereferences it, so initilizeMap
	 * must have succeeded first.
	 */
	private GoogleMap googleMap;
	private ImageView filter;
	private HintProviderPopUpMenu hintProviderPopUpMenu;
	private DiloagViewProvider diloagViewProvider;
	private String game_name;
	/**
	 * Distance limit and circle radius, from the arguments or the filter dialog; a distance of 0
	 * means every venue is shown.
	 */
	private Double spinnerDistance, spinnerRadius;
	/**
	 * Holds only the circle most recently added by googleMapFeatures; it is removed before a
	 * redraw.
	 */
	private Circle mapCircle;
	/**
	 * Zoom used for every camera move; 9 until the filter dialog supplies a zoom level.
	 */
	private float zoom=9;
	private String game_id;
	private SlidingDrawer privateAddressDrawer;
	private EditText txtPrivateName, txtPrivateAddress, txtPrivateCity,
			txtPrivateZipCode;
	private Spinner txtPrivateState;
	private CheckBox chkPrivateIsPrivate;
	/*-----------System Variables----------------*/
	private MyLocation myLocation;
	/**
	 * Venues currently drawn; marker snippets hold their ids, so info windows and taps are
	 * resolved against this list.
	 */
	private ArrayList<VenueListing> result;
	/**
	 * Carried unchanged into every Bundle handed to the selection callback.
	 */
	private MapListing listing;
	private float rating;
	/*-----------Location Variables--------------*/
	double latitude=0.0, longitude=0.0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.venue_google_map, null);
		backButton = (ImageView) rootView.findViewById(R.id.backButton);
		
		this.txtPrivateName= (EditText) rootView.findViewById(R.id.private_name);
		this.txtPrivateAddress = (EditText) rootView.findViewById(R.id.private_address);		
		this.txtPrivateCity = (EditText) rootView.findViewById(R.id.private_city);
		this.txtPrivateState = (Spinner) rootView.findViewById(R.id.private_state);
		this.txtPrivateZipCode=(EditText) rootView.findViewById(R.id.private_zipcode);
		this.chkPrivateIsPrivate=(CheckBox) rootView.findViewById(R.id.private_is_private);

		// The state spinner lists the entries of the resource array; the selected item is sent as
		// the state text on save.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.state_abbrv_arrays, R.layout.custom_styled_spinner);		
		this.txtPrivateState.setAdapter(adapter);
		
		filter = (ImageView) rootView.findViewById(R.id.filter);
		
		Bundle args = this.getArguments();
		// Without arguments the method returns null, so no view is shown and none of the listeners
		// below are set.
		if (args == null) {
			rootView = null;
			return rootView;
		} else {
			if (args != null && args.size() > 0) {
				// The presence of the "filter" key alone hides the filter button; its value is not
				// read.
				if(args.containsKey("filter")){
					filter.setVisibility(View.GONE);
				}
				result = args.getParcelableArrayList("venue");				
				listing = args.getParcelable("map_listing");
				game_name=args.getString("game");
				game_id=args.getString("game_id");
				// getDouble and getFloat give 0 for missing keys, so a missing "Distance" selects
				// the show-all mode.
				this.spinnerDistance=args.getDouble("Distance");
				this.spinnerRadius=args.getDouble("Radius");
				rating=args.getFloat("Rating");
				Log.e("spinnerDistancevenue", ":" +spinnerDistance);
				
				
				
			}
			((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
			// When no location is available, the settings alert is shown and latitude and
			// longitude stay 0.0, so camera moves and the distance circle centre on 0,0.
			myLocation = new MyLocation(getActivity());
			if (myLocation.isLocationAvailable()) {

				latitude = myLocation.getLatitude();
				longitude = myLocation.getLongitude();

			} else {
				myLocation.showSettingsAlert();
			}

			// A failure while finding the map or drawing is only printed; the view is still
			// returned with its listeners.
			try {
				initilizeMap();
				
				googleMapFeatures();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 SolraTo.getActivityInstance().onBackPressed();	
			}
		});
		filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDialog(v);

			}
		});

		this.privateAddressDrawer = (SlidingDrawer) rootView
				.findViewById(R.id.addressDrawer);

		TextView btnPrivateAddressCancel = (TextView) rootView
				.findViewById(R.id.btn_private_address_cancel);
		btnPrivateAddressCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentVenueMap.this.resetPrivateAddressFields();
				// Clearing before closing means a cancelled entry is not shown the next time the
				// drawer opens.
				FragmentVenueMap.this.privateAddressDrawer.animateClose();
			}
		});

		Button btnAddressHandle = (Button) rootView
				.findViewById(R.id.addressHandle);
		btnAddressHandle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the drawer through its handle puts focus on the address field.
				FragmentVenueMap.this.txtPrivateAddress.requestFocus();
			}
		});

		TextView btnPrivateAddressSave = (TextView) rootView
				.findViewById(R.id.btn_private_address_save);
		btnPrivateAddressSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The answer to this insert request arrives in this fragment's afterLoadComplete,
				// because the fragment is registered as the loader's listener.
				Context context = SolraTo.getActivityInstance();
				if (CheckNetworkState.isNetworkAvailable(context)) {
					String name = FragmentVenueMap.this.txtPrivateName.getText()
							.toString();
					String address = FragmentVenueMap.this.txtPrivateAddress.getText()
							.toString();
					String city = FragmentVenueMap.this.txtPrivateCity.getText()
							.toString();
					String state = String.valueOf(FragmentVenueMap.this.txtPrivateState.getSelectedItem());
					String zipcode = FragmentVenueMap.this.txtPrivateZipCode.getText()
							.toString();
					String category = FragmentVenueMap.this.game_name;
					// The category is the game name from the arguments; the private flag is sent
					// as "1" when checked and "0" otherwise.
					String isPrivate = FragmentVenueMap.this.chkPrivateIsPrivate.isChecked() ? "1" : "0";

					JsonUtils jsonUtils = new JsonUtils();
					HashMap<String, String> param = new HashMap<String, String>();													
					param.put("data", jsonUtils.toInsertVenue(name, address, city, state, zipcode, category, isPrivate));
					
					MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
					loader.setOnLoadListener(FragmentVenueMap.this);
					loader.setRequestType(MyLoader.RequestType.INSERT_VENUE);
					loader.startLoading(CommonUtils.URL_JSON, param);
				} else {
					Toast.makeText(SolraTo.getActivityInstance(),
							"Check your internet settings", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		return rootView;
	}
	
	public void OpenKeyBoard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly; CloseKeyBoard toggles
		// with HIDE_IMPLICIT_ONLY instead.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void CloseKeyBoard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
	}
	/*---------------------------PlayGroundMapMethods----------------*/
	private void initilizeMap() {
		
		// The map fragment is looked up in the activity's fragment manager. The guard makes the
		// setup run only once, and a null map is left null so the next onResume tries again.
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) getActivity()
					.getSupportFragmentManager().findFragmentById(
							R.id.venue_map)).getMap();

			if (googleMap == null) {
				Toast.makeText(getActivity(), "Unable to create maps",
						Toast.LENGTH_SHORT).show();
				return;
			}

			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(false);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setCompassEnabled(false);
		}
	}
	
	

	



	@Override
	public void onResume() {
		super.onResume();
		// Retries the map lookup on every resume, in case onCreateView could not get it.
		initilizeMap();
	}

	@Override
	public void onDestroyView() {
		
		// The nested map fragment is looked up in the activity's manager, so it is removed here;
		// otherwise the next inflate of the same id would find the old fragment. When the activity
		// itself is destroyed its manager takes no more transactions and ends the map with it.
		SupportMapFragment mapFragment = (SupportMapFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.venue_map);
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		if (isRemoving())
			ft.remove(mapFragment).commitAllowingStateLoss();
		super.onDestroyView();
	}


	/*---------------------------checking income parameter 
	 *  if spinnerDistance==0 then ALL option else Specific limit according
	 *   to selected spinner-----------------*/
	public void googleMapFeatures() {
		
		
		// In show-all mode, each venue gets a marker with its info window opened, and the camera
		// moves to it, so the last venue in the list ends up centred. In limited mode, only venues
		// with getMapDistance() <= spinnerDistance get a marker and a circle of spinnerRadius
		// around the device location. The camera centres on the device location for every venue in
		// this mode. Example: a limit of 5 with distances 3 and 8 draws only the first venue's
		// marker.
		LatLngBounds.Builder bld = new LatLngBounds.Builder();
		if (result != null && result.size() > 0) {

			for (int i = 0; i < result.size(); i++) {

				VenueListing _property = result.get(i);
				MarkerOptions markerOptions;
				LatLng ll;
				
				
				/*for start side if it is ALL option*/
				if (spinnerDistance==0) {
					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					// Every branch turns the my-location layer on while keeping its button hidden.
					googleMap.setMyLocationEnabled(true);

					
					/*LatLng latLong*/
						ll = new LatLng(_property.getMapLat(),
								_property.getMapLong());
						/*get market options*/
						markerOptions = getMarkerOption(ll, _property);
						/*add market on map*/
						googleMap.addMarker(markerOptions).showInfoWindow();
						/*add all latlng with respective loc to increase boundries*/
						bld.include(ll);
						/*get respective loc lat long to set maps camera*/
						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(new LatLng(_property.getMapLat(),_property.getMapLong())).zoom(zoom).build();
						/*animate camera to respective loc*/
						googleMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(cameraPosition));
						
					
				

				}
				/*else particular limit selected all markers will show on maps related to particular loc*/
				else {

					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					googleMap.setMyLocationEnabled(true);

					/*match limit from 0 to <= selected limit so markers according to limit will followed*/
					if (_property.getMapDistance() <= spinnerDistance) {
						
						
						/*LatLng latLong*/
							ll = new LatLng(_property.getMapLat(),
									_property.getMapLong());
							/*get market options*/
							markerOptions = getMarkerOption(ll, _property);
							/*add market on map*/
							googleMap.addMarker(markerOptions);
							/*add all latlng with respective loc to increase boundries*/
							bld.include(ll);
							/*camera on current loc*/
							CameraPosition cameraPosition = new CameraPosition.Builder()
									.target(new LatLng(latitude,longitude)).zoom(zoom).build();
							/*animate camera to current loc*/
							googleMap.animateCamera(CameraUpdateFactory
									.newCameraPosition(cameraPosition));
							// Each venue in range adds a circle with the same centre and radius;
							// googleMap.clear() in onClick and reloadVenueList removes them all.
							mapCircle=googleMap.addCircle(new CircleOptions()
							.center(new LatLng(latitude, longitude))
							.radius(spinnerRadius)
							.fillColor(getResources().getColor(R.color.blue_sky_trans))
							.strokeColor(getResources().getColor(R.color.blue_trans))
							.strokeWidth(5));
						
					

					}
					/*venue outside selected limit: set camera on 
					current loc with specified zoom*/
					else {
						/*camera by own loc but not showing markers*/
						googleMap.getUiSettings()
								.setMyLocationButtonEnabled(false);
						googleMap.setMyLocationEnabled(true);

						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(new LatLng(latitude, longitude)).zoom(zoom)
								.build();
						googleMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(cameraPosition));
					}

				}
			}
			
			// The adapter and click listener are set only when there are venues; the adapter gets
			// this same list, so its snippet lookup matches the snippet set in getMarkerOption.
			googleMap.setInfoWindowAdapter(new DialogVenueInfoWindow(getActivity(), result));
			googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					goTOBack(marker);
					
				}
			});
				
			
			
			
		}
		/*no venues: camera on current loc*/
		else {
			// With no venues, the map only centres on the device location at the current zoom.
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			googleMap.setMyLocationEnabled(true);
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(zoom).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}
	}

	
	private void goTOBack(Marker marker) {
		// In show-all mode a tap does nothing. Otherwise the venue is found by the snippet id and
		// sent under "venue_listing", with the same keys this fragment reads from its arguments.
		if(spinnerDistance!=0){
			VenueListing venue = null;
			venue = getMapOnId(marker.getSnippet());
			if(venue!=null){
				Bundle bundle = new Bundle();
				bundle.putParcelable("venue_listing", venue);				
				bundle.putParcelable("map_listing", listing);
				bundle.putDouble("Distance", spinnerDistance);
				bundle.putParcelableArrayList("venue", result);
				if(this.onVenueSelected!=null){
					this.onVenueSelected.onVenueSelected(bundle);
				}
				
			}
		}
	}

	/*---------prepare market options----*/
	private MarkerOptions getMarkerOption(LatLng ll,
			VenueListing _property) {
		// The title is the category name shown in the info window; the snippet carries the venue
		// id that getMapOnId and DialogVenueInfoWindow search for.
		MarkerOptions markerOptions;
		markerOptions = new MarkerOptions();
		markerOptions.position(ll);
		markerOptions.title(_property.getMapCategoryName());
		markerOptions.snippet(_property.getMapId());
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.club_point));
		return markerOptions;
	}
	
	/**
	 * Returns the first venue in result whose equals accepts the id, or null; result must be
	 * non-null when this is called.
	 */
	public VenueListing getMapOnId(String id) {
		for (VenueListing venue : result) {
			if (venue.equals(id)) {
				return venue;
			}
		}
		return null;
	}
	
	
	/*---------------------------------Dialog Options-----------------------------*/
	private void loadDialog(View view) {

		// A new provider and popup are built on each click with the current distance; this
		// fragment receives both the dismiss and the distance callbacks.
		diloagViewProvider = new DiloagViewProvider(getActivity(), this,
				this,spinnerDistance);
		hintProviderPopUpMenu = new HintProviderPopUpMenu(
				diloagViewProvider.getPopupView());
		hintProviderPopUpMenu.showAsDropDown(view);
	}

	@Override
	public void onDismiss() {

		// Null until the filter has been opened once.
		if (hintProviderPopUpMenu != null) {
			hintProviderPopUpMenu.dismiss();
		}

	}

	/**
	 * Stores the chosen distance, radius and zoom, then removes the circle, clears every marker
	 * and redraws from result with the new limit. The radius is applied to the circle in metres.
	 */
	@Override
	public void onClick(Double spinnerDistanceMiles, Double spinnerRadiusMeters,float zoomLevel) {
		
		this.spinnerDistance=spinnerDistanceMiles;
		this.spinnerRadius=spinnerRadiusMeters;
		this.zoom=zoomLevel;
		if(spinnerDistance==25){
			if(mapCircle!=null){
				mapCircle.remove();
			}
			if(googleMap!=null){
				googleMap.clear();
			}
			googleMapFeatures();
		}else{
			if(mapCircle!=null){
				mapCircle.remove();
			}
			if(googleMap!=null){
				googleMap.clear();
			}
			googleMapFeatures();
		}
		
		
	}
	
	/**
	 * Receives the Bundle when a venue is chosen; while it is null, taps and saved venues are not
	 * passed on.
	 */
	private IOnVenueSelected onVenueSelected;
	
	public IOnVenueSelected getOnVenueSelected() {
		return onVenueSelected;
	}

	public void setOnVenueSelected(IOnVenueSelected onVenueSelected) {
		this.onVenueSelected = onVenueSelected;
	}

	public static interface IOnVenueSelected{
		public void onVenueSelected(Bundle extras);
	}
	/**
	 * Puts the state spinner back to its first entry and empties the other fields and the
	 * checkbox.
	 */
	private final void resetPrivateAddressFields() {
		this.txtPrivateName.setText("");
		this.txtPrivateAddress.setText("");
		this.txtPrivateCity.setText("");
		this.txtPrivateState.setSelection(0);
		this.txtPrivateZipCode.setText("");
		this.chkPrivateIsPrivate.setChecked(false);
	}

	/**
	 * Shows the activity's loader while the insert request runs.
	 */
	@Override
	public void beforeLoading() {		
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
		if (response != null) {
			// A code of -1 is skipped with no message; the failure codes show
			// ResponseParser.message, a static field read from the class.
			if (response.getResponseCode() != -1) {
				switch (response.getResponseCode()) {
				case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
					Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
					break;
				case IResponseCode.RESPONSE_SUCCESS:
					// On success the response is the saved venue, handed on as if its marker had
					// been tapped, together with the current distance and list.
					VenueListing venue = (VenueListing) response.getResponse();
					Bundle bundle = new Bundle();
					bundle.putParcelable("venue_listing", venue);				
					bundle.putParcelable("map_listing", listing);
					bundle.putDouble("Distance", this.spinnerDistance);
					bundle.putParcelableArrayList("venue", result);
					
					if(this.onVenueSelected!=null){
						this.onVenueSelected.onVenueSelected(bundle);
					}					
					break;
				case IResponseCode.RESPONSE_ERROR:
					Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
					break;
				case IResponseCode.RESPONSE_SESSION:
					Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
					break;
				case IResponseCode.RESPONSE_JSON_ERROR:
					Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Fetches the venues for the game name near the current location, using its own listener, so
	 * this fragment's afterLoadComplete is not involved.
	 */
	public void reloadVenueList(final String game_id,final String game_name) {
		
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
			// checkLocation returns null when no location is available, and that null goes into
			// the request data.
			LatLng latlong=checkLocation();
			JsonUtils jsonUtil = new JsonUtils();
			HashMap<String, String> params = new HashMap<String, String>();			
			
			params.put("data",  jsonUtil.toGameVenue(latlong, game_name));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {
				
				@Override
				public void beforeLoading() {
					
				}
				
				@Override
				public void afterLoadComplete(ResponseParser response) {
					if (response != null) {
						if (response.getResponseCode() != -1) {
							switch (response.getResponseCode()) {
							case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
								((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
								// The markers go with the list, so no info window is left to look
								// up in the null list.
								result=null;
								if(googleMap!=null){
									googleMap.clear();
								}
								break;

							case IResponseCode.RESPONSE_SUCCESS:
								// The map is cleared before redrawing, so no marker of the earlier
								// list stays.
								result = (ArrayList<VenueListing>) response.getResponse();
								// Success also empties and closes the add-venue drawer.
								resetPrivateAddressFields();
								privateAddressDrawer.animateClose();
								// initilizeMap retries the lookup in case the map was not found
								// yet, before it is cleared and redrawn.
								initilizeMap();
								googleMap.clear();
								googleMapFeatures();
								break;
							// An error only hides the loader, with no message.
							case IResponseCode.RESPONSE_ERROR:
								((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
								break;
							case IResponseCode.RESPONSE_SESSION:
								((MainActivity) SolraTo
										.getActivityInstance())
										.setLoaderVisiblity(View.INVISIBLE);
								Toast.makeText(
										SolraTo.getActivityInstance(),
										"Session Expire Login Again",
										Toast.LENGTH_SHORT).show();

								break;

							}
						}

					}
				}
			});
			loader.setRequestType(MyLoader.RequestType.VENUE);
			loader.startLoading(CommonUtils.URL_JSON, params);
		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"get net connection first", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Builds a new MyLocation on each call and replaces the field. Returns null after showing the
	 * settings alert when no location is available, and also when building the LatLng throws.
	 */
	public LatLng checkLocation() {
		LatLng latlong=null;
		myLocation = new MyLocation(SolraTo.getActivityInstance());
		if (myLocation.isLocationAvailable()) {
			Double lat = myLocation.getLatitude();
			Double longi = myLocation.getLongitude();
			try {
				latlong= new LatLng(lat, longi);
			} catch (Exception e) {
				
			}
			
			Log.e("LAT", myLocation.getLatitude() + "");
			Log.e("LONG", myLocation.getLongitude() + "");
		} else {
			myLocation.showSettingsAlert();
		}
		
		return latlong;
	}
	

}
