/*
 * Shows nearby players on a Google map and lets the user filter them by game and by distance.
 * onCreateView wires four game check boxes, a refresh icon and a miles spinner, then calls
 * jsonClick, which sends the user's location and the selected game ids as a MAPLISTING request.
 * afterLoadComplete stores the returned listings in result, and googleMapFeatures draws them as
 * markers together with a circle and a camera move. Several fields are shared across these steps:
 * spinnerDistance, spinnerRadius and zoom are set by the spinner, latitude and longitude by
 * checkLocation, and googleMap by initilizeMap, which has to run before anything is drawn. Tapping
 * a marker's info window calls jsonFname, which loads that player's profile, saves the rating and
 * opens the player screen.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterSpinner;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.SpinnerMiles;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MyLocation;
import com.solrato.customview.MapCheckBox;
import com.solrato.googlemap.DialogInfoWindow;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FragmentGoogleMap extends Fragment implements ILoadListener, IConstant, MapCheckBox.IOnMapIconListener {

    private GoogleMap googleMap;
    /**
     * Camera zoom chosen by the spinner: 9 for 25 miles, 7 for 50 and 6 for 100.
     */
    private float zoom;
    /**
     * The last position read by checkLocation. It is used as both the camera target and the circle
     * centre, and it keeps its previous value (0.0 at first) when no location is available.
     */
    double latitude;
    double longitude;
    /**
     * The radius circle added by googleMapFeatures. It is removed before each redraw so that
     * circles do not pile up.
     */
    private Circle mapCircle;
    private MyLocation myLocation;
    /**
     * Listings from the last successful MAPLISTING response. googleMapFeatures, getMapOnId and the
     * info window adapter all read it.
     */
    private ArrayList<MapListing> result;
    /**
     * The "gameid" preferences. updateItemsId reads "isGameClick" and "game_id" from them to
     * decide which boxes start checked.
     */
    private SharedPreferences sharedPreferences;
    private ImageView filter, refresh;
    /**
     * The "rating" preferences, which jsonFname writes before it opens a player screen.
     */
    private SharedPreferences sharedPreferencesRatingUser;
    private Spinner spinnerMiles;
    /**
     * Circle radius in metres, equal to the mile count times about 1609.34. It stays null until
     * the spinner reports a selection.
     */
    private Double spinnerRadius;
    private ArrayList<SpinnerMiles> milesList = new ArrayList<SpinnerMiles>();
    /**
     * The game catalogue used to tag the check boxes with game ids.
     */
    ArrayList<GameCards> gameResult;
    /**
     * Game ids whose check boxes start checked. It stays empty unless gameParts is filled.
     */
    List<String> stringList = new ArrayList<String>();
    private String[] gameParts;
    /**
     * Upper bound compared with each listing's getMapDistance. Listings farther away get no
     * marker.
     */
    private Double spinnerDistance = 25.0d;
    /**
     * Comma-separated game ids sent with each MAPLISTING request. It comes first from the
     * arguments and is then rebuilt by checkedGame.
     */
    private String gameId = "";

    /**
     * Order matters here: updateItemsId writes tags by index (0 pool, 1 golf, 2 darts, 3 ping
     * pong), and checkedGame joins ids in this same order.
     */
    private ArrayList<MapCheckBox> _list_items = new ArrayList<MapCheckBox>();

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = aInflater.inflate(R.layout.google_map, null);
        sharedPreferencesRatingUser = SolraTo.getActivityInstance().getSharedPreferences("rating", Context.MODE_PRIVATE);
        spinnerMiles = (Spinner) rootView.findViewById(R.id.spinnerPayment);
        filter = (ImageView) rootView.findViewById(R.id.filter);
        refresh = (ImageView) rootView.findViewById(R.id.refresh);
        // Takes the game list from FragmentParent when it has one and otherwise falls back to
        // MainActivity's copy.
        if (FragmentParent.result == null) {
            gameResult = MainActivity.result;
        } else {
            gameResult = FragmentParent.result;
        }
        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        sharedPreferences = SolraTo.getActivityInstance().getSharedPreferences("gameid", Context.MODE_PRIVATE);

        // The fragment instance can outlive its view, so the list is cleared first. Without this,
        // a recreated view would append four more boxes, and indices 0 to 3 would point at stale
        // views.
        _list_items.clear();
        _list_items.add((MapCheckBox) rootView.findViewById(R.id.check_pool));
        _list_items.add((MapCheckBox) rootView.findViewById(R.id.check_golf));
        _list_items.add((MapCheckBox) rootView.findViewById(R.id.check_darts));
        _list_items.add((MapCheckBox) rootView.findViewById(R.id.check_ping_pong));
        for (int i = 0; i < _list_items.size(); i++) {
            _list_items.get(i).setOnMapItemClickListener(this);
        }

        Bundle arguments = getArguments();
        // Bundle.getString returns null for a missing key, so gameId can become null here and is
        // passed on as such.
        if (arguments != null)
            gameId = arguments.getString("gameId");
        else
            Log.e("Value", ": is null");

        // This must run after _list_items is filled and sharedPreferences is assigned, because it
        // reads both.
        updateItemsId();

        // Refresh shows the loader, removes the circle and markers, then requests the listing
        // again. The redraw happens in afterLoadComplete.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
                } catch (Exception e) {
                }
                if (mapCircle != null)
                    mapCircle.remove();
                if (googleMap != null)
                    googleMap.clear();
                jsonClick(gameId);
            }
        });
        // The first request goes out before the spinner is built. Its result is drawn with
        // whatever distance, radius and zoom are current when the response arrives.
        jsonClick(gameId);

        // The ids "1", "2" and "3" are what onItemSelected branches on. The labels are display
        // text only.
        milesList.clear();
        SpinnerMiles miles25 = new SpinnerMiles();
        miles25.setId("1");
        miles25.setLabel("25-Miles");
        milesList.add(miles25);
        SpinnerMiles miles50 = new SpinnerMiles();
        miles50.setId("2");
        miles50.setLabel("50-Miles");
        milesList.add(miles50);
        SpinnerMiles miles100 = new SpinnerMiles();
        miles100.setId("3");
        miles100.setLabel("100-Miles");
        milesList.add(miles100);
        spinnerMiles.setAdapter(new AdapterSpinner(SolraTo.getActivityInstance(), milesList));

        spinnerMiles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Maps the chosen id to a mile bound, a radius in metres and a zoom. For example,
                // id "2" gives 50 miles, 50 × 1609.344 = 80467.2 m and zoom 7.
                SpinnerMiles selectedMiles = (SpinnerMiles) parent.getItemAtPosition(position);
                if (selectedMiles.getId().equals("1")) {
                    spinnerDistance = 25d;
                    spinnerRadius = 40233.6;
                    zoom = 9.0f;
                    if (mapCircle != null)
                        mapCircle.remove();
                    if (googleMap != null)
                        googleMap.clear();
                    // Redraws from the cached result without a new request. Nothing is drawn if
                    // result is still null or empty.
                    googleMapFeatures();
                } else if (selectedMiles.getId().equals("2")) {
                    spinnerDistance = 50d;
                    spinnerRadius = 80467.2;
                    zoom = 7.0f;
                    if (mapCircle != null)
                        mapCircle.remove();
                    if (googleMap != null)
                        googleMap.clear();
                    googleMapFeatures();
                } else {
                    // Any id other than "1" or "2" lands here. The radius 160934.0 is 100 miles in
                    // metres, rounded.
                    spinnerDistance = 100d;
                    spinnerRadius = 160934.0;
                    zoom = 6.0f;
                    if (mapCircle != null)
                        mapCircle.remove();
                    if (googleMap != null)
                        googleMap.clear();
                    googleMapFeatures();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter icon just opens the spinner's dropdown.
                spinnerMiles.performClick();
            }
        });

        return rootView;
    }

    /**
     * A new MyLocation is built on every call. When a fix exists, the fields are updated and a
     * LatLng is returned. Otherwise the settings alert is shown and null is returned, so the
     * request is built with a null position and the fields keep their old values.
     */
    public LatLng checkLocation() {
        LatLng latlong = null;
        myLocation = new MyLocation(SolraTo.getActivityInstance());
        if (myLocation.isLocationAvailable()) {
            latitude = myLocation.getLatitude();
            longitude = myLocation.getLongitude();
            try {
                latlong = new LatLng(latitude, longitude);
            } catch (Exception e) {
            }
            Log.e("LAT", myLocation.getLatitude() + "");
            Log.e("LONG", myLocation.getLongitude() + "");
        } else {
            myLocation.showSettingsAlert();
        }
        return latlong;

    }

    /**
     * Loads the map lazily from the activity's fragment manager by R.id.map. If getMap yields
     * null, a toast is shown and googleMap stays null, so a later call tries again. Map type and
     * UI settings are applied only on a successful load.
     */
    private void initilizeMap() {
        if (googleMap == null) {
            googleMap = ((SupportMapFragment) SolraTo.getActivityInstance().getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

            if (googleMap == null) {
                Toast.makeText(SolraTo.getActivityInstance(), "Unable to create maps", Toast.LENGTH_SHORT).show();
                return;
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is fetched again after a resume in case an earlier attempt returned null.
        initilizeMap();
    }

    @Override
    public void onDestroyView() {
        // When the activity goes away its fragments go with it, and a transaction would throw then.
        if (!isRemoving()) {
            super.onDestroyView();
            return;
        }
        // Reached only when this fragment itself is being removed. The map fragment is removed
        // from the activity's manager, and googleMap is nulled so that the next view re-fetches a
        // fresh map.
        SupportMapFragment f = ((SupportMapFragment) SolraTo.getActivityInstance().getSupportFragmentManager().findFragmentById(R.id.map));
        FragmentTransaction ft = SolraTo.getActivityInstance().getSupportFragmentManager().beginTransaction();
        ft.remove(f).commit();
        googleMap = null;
        super.onDestroyView();
    }


    /**
     * Skips the request, with a toast, when there is no network. Otherwise the location and the
     * game ids are packed into a single "data" parameter, and this fragment is registered as the
     * listener, so the reply arrives in afterLoadComplete.
     */
    public void jsonClick(String gameId) {
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            LatLng latlong = checkLocation();
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("data", jsonUtils.toMapListing(latlong, gameId));
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.MAPLISTING);
            loader.startLoading(CommonUtils.URL_JSON, param);

        } else
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeLoading() {

    }

    @Override
    public void afterLoadComplete(ResponseParser aResponse) {
        // The cast and call sit in a try so that any failure in hiding the loader is ignored and
        // the response is still handled.
        try {
            ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        } catch (Exception e) {
        }
        // A null response or a code of -1 is ignored without any message.
        if (aResponse != null && aResponse.getResponseCode() != -1) {
            switch (aResponse.getResponseCode()) {
                case IResponseCode.RESPONSE_SUCCESS:
                    // Each success replaces the cached listings completely. Earlier results are
                    // not merged in.
                    result = (ArrayList<MapListing>) aResponse.getResponse();
                    try {
                        // initilizeMap runs first because the response may come back while
                        // googleMap is still null. Drawing errors are only printed, so the
                        // fragment keeps running.
                        initilizeMap();
                        googleMapFeatures();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IResponseCode.RESPONSE_ERROR:
                    Toast.makeText(SolraTo.getActivityInstance(), "Error", Toast.LENGTH_SHORT).show();
                    break;
                case IResponseCode.RESPONSE_SESSION:
                    Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
                    break;
                case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
                    Toast.makeText(SolraTo.getActivityInstance(), "no data found", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Relies on googleMap being non-null and on the current spinner values. Callers clear the map
     * beforehand, because this method only adds markers and a circle and never removes any.
     */
    public void googleMapFeatures() {

        LatLngBounds.Builder bld = new LatLngBounds.Builder();
        // With no listings the method does nothing at all: no markers, no camera move and no
        // circle.
        if (result != null && result.size() > 0) {
            DialogInfoWindow infoWindow;
            for (int i = 0; i < result.size(); i++) {
                MapListing _property = result.get(i);
                // For example, with the 25 mile setting a listing 30 away is skipped, while one at
                // exactly 25 is kept.
                if (_property.getMapDistance() <= spinnerDistance) {
                    LatLng ll = new LatLng(_property.getMapLat(), _property.getMapLong());
                    MarkerOptions markerOptions = getMarkerOption(ll, _property);
                    googleMap.addMarker(markerOptions);
                    bld.include(ll);
                    Log.e("map Distance", _property.getMapDistance()+"");
                }
            }

            // The adapter receives the full result list, including listings skipped by the
            // distance filter.
            infoWindow = new DialogInfoWindow(SolraTo.getActivityInstance(),
                    result);
            googleMap.setInfoWindowAdapter(infoWindow);

            // The marker snippet carries the listing id (see getMarkerOption), which is how a
            // click finds its listing and loads that player's profile.
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {

                    MapListing map;
                    map = getMapOnId(marker.getSnippet());

                    if (map != null) {
                        jsonFname(map.getMapId());
                    }
                }
            });

            // The camera centres on the user's own position, not on the markers.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude)).zoom(zoom).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.setMyLocationEnabled(true);/* Current location enabled */
            // The circle is centred on the user with spinnerRadius metres, so it shows the same
            // range as the distance filter.
            mapCircle = googleMap.addCircle(new CircleOptions()
                    .center(new LatLng(latitude, longitude))
                    .radius(spinnerRadius)
                    .fillColor(getResources().getColor(R.color.blue_sky_trans))
                    .strokeColor(getResources().getColor(R.color.blue_trans))
                    .strokeWidth(5));

        }

    }

    /**
     * The title is the first and last name, and the snippet is the listing id used later by
     * getMapOnId. Game ids 1 to 4 each get a coloured pin; any other id keeps the default marker.
     */
    private MarkerOptions getMarkerOption(LatLng ll,
                                          MapListing _property) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ll);
        markerOptions.title(_property.getMapFname() + " " + _property.getMapLname());
        markerOptions.snippet(_property.getMapId());
        Log.e("game-ID", ":"+_property.getMapGameID());
        switch (_property.getMapGameID()) {
            case 1:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_point));
                break;
            case 2:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_point));
                break;
            case 3:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_point));
                break;
            case 4:
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.orange_point));
                break;
        }
        return markerOptions;
    }

    /**
     * A linear scan that returns the first listing whose id equals the argument, or null when none
     * matches. result must not be null when this is called.
     */
    public MapListing getMapOnId(String id) {
        MapListing map = null;
        for (Iterator<MapListing> iterator = result.iterator(); iterator
                .hasNext(); ) {
            map = iterator.next();
            if (map.getMapId() != null && map.getMapId().equals(id)) {
                return map;
            }
        }
        return null;
    }

    /**
     * Tags each box with the game id whose name matches case-insensitively. A name with no match
     * leaves its box untagged.
     */
    private void updateItemsId() {
        if (gameResult != null) {
            for (int i = 0; i < gameResult.size(); i++) {
                Log.e("again call", gameResult.size()+"");
                if (gameResult.get(i).getGameName().equalsIgnoreCase("Pool")) {
                    _list_items.get(0).setTag(gameResult.get(i).getGameId());

                } else if (gameResult.get(i).getGameName().equalsIgnoreCase("Golf")) {
                    _list_items.get(1).setTag(gameResult.get(i).getGameId());

                } else if (gameResult.get(i).getGameName().equalsIgnoreCase("Darts")) {
                    _list_items.get(2).setTag(gameResult.get(i).getGameId());

                } else if (gameResult.get(i).getGameName().equalsIgnoreCase("Ping Pong")) {
                    _list_items.get(3).setTag(gameResult.get(i).getGameId());

                }
            }

            // "isGameClick" defaults to true, in which case nothing is split and gameParts keeps
            // its old value (null on a new fragment), so no box is pre-checked.
            if (sharedPreferences.getBoolean("isGameClick", true)) {
                Log.e("true", ":" + sharedPreferences.getString("game_id", ""));

            } else {
                // For example, a stored "1,3" becomes ["1","3"], and the boxes tagged "1" and "3"
                // are then checked.
                gameParts = sharedPreferences.getString("game_id", "").split(",");
                Log.e("false", ":" + sharedPreferences.getString("game_id", ""));
            }
            if (gameParts != null && gameParts.length > 0) {
                stringList = new ArrayList<String>(Arrays.asList(gameParts));
            }

            for (MapCheckBox chb : _list_items) {
                String tag = (String) chb.getTag();
                if (stringList.contains(tag)) {
                    chb.setChecked(true);
                }

            }

        }
    }

    @Override
    public void onMapItemClick(MapCheckBox view, boolean isChecked) {
        // For all four boxes, both branches clear the map and send a new request through
        // checkedGame. The checked branch also removes mapCircle afterwards. googleMap must
        // already exist here.
        switch (view.getId()) {
            case R.id.check_pool:
                if (isChecked) {
                    googleMap.clear();
                    checkedGame();
                    if (mapCircle != null)
                        mapCircle.remove();
                } else {
                    googleMap.clear();
                    checkedGame();
                }
                break;
            case R.id.check_golf:
                if (isChecked) {
                    googleMap.clear();
                    checkedGame();
                    if (mapCircle != null)
                        mapCircle.remove();
                } else {
                    googleMap.clear();
                    checkedGame();
                }
                break;
            case R.id.check_darts:
                if (isChecked) {
                    googleMap.clear();
                    checkedGame();
                    if (mapCircle != null)
                        mapCircle.remove();
                } else {
                    googleMap.clear();
                    checkedGame();
                }
                break;
            case R.id.check_ping_pong:
                if (isChecked) {
                    googleMap.clear();
                    checkedGame();
                    if (mapCircle != null)
                        mapCircle.remove();
                } else {
                    googleMap.clear();
                    checkedGame();
                }
                break;
            default:
                // An unknown view id only clears the map and sends no request.
                if (mapCircle != null)
                    mapCircle.remove();
                googleMap.clear();
                break;
        }
    }

    /**
     * Builds the game-id list from the tags of checked boxes in list order and then re-requests
     * the listing. For example, if pool is tagged "1" and darts "3", checking both gives "1,3,"
     * which is trimmed to "1,3". With nothing checked, gameId is "".
     */
    public void checkedGame() {
        gameId = "";
        for (int i = 0; i < _list_items.size(); i++) {
            if (_list_items.get(i).isChecked()) {
                Log.e("Checked items", ":  " + _list_items.get(i).isChecked());
                gameId = gameId + _list_items.get(i).getTag() + ",";
            }
        }

        // Only the single trailing comma added by the loop is removed.
        if (gameId.endsWith(",")) {
            gameId = gameId.substring(0, gameId.length() - 1);

        }
        Log.e("game_id", gameId);
        jsonClick(gameId);

    }

    /**
     * Fetches one player's profile with its own listener, which shows the loader before loading
     * and hides it afterwards. With no network it shows only a toast.
     */
    public void jsonFname(String playerId) {
        if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("data",
                    jsonUtils.toParticularUserName(playerId));
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(new ILoadListener() {

                @Override
                public void beforeLoading() {
                    try {
                        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void afterLoadComplete(ResponseParser aResponse) {
                    try {
                        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
                    } catch (Exception e) {
                    }

                    // An error code falls through to default here, so unlike afterLoadComplete no
                    // message is shown.
                    if (aResponse != null && aResponse.getResponseCode() != -1) {
                        switch (aResponse.getResponseCode()) {
                            case IResponseCode.RESPONSE_SUCCESS:
                                MapListing mapListing = (MapListing) aResponse.getResponse();
                                if (mapListing != null && mapListing.toString().length() > 0) {
                                    // A profile without a rating object is stored as 0, so the
                                    // player screen always finds a "rating" value. commit writes
                                    // it synchronously before the screen opens.
                                    if (mapListing.getRatingUser() == null) {
                                        float ratingUser = 0;
                                        sharedPreferencesRatingUser.edit().putFloat("rating", ratingUser).commit();
                                    } else {
                                        float ratingUser = mapListing.getRatingUser().getUserRating();
                                        sharedPreferencesRatingUser.edit().putFloat("rating", ratingUser).commit();
                                    }

                                    FragmentPlayerScreen playerScreen = new FragmentPlayerScreen();
                                    // The player screen opens only if the flow accepts it. It
                                    // receives the listing together with the current distance and
                                    // radius so it can use the same range.
                                    if (SolraTo.getFlowInstance().isToAdd(playerScreen)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("map_listing",
                                                mapListing);
                                        bundle.putDouble("Distance",spinnerDistance);
                                        bundle.putDouble("Radius",spinnerRadius);
                                        SolraTo.getFlowInstance().add(playerScreen,
                                                bundle, true);
                                    }
                                }
                                break;
                            case IResponseCode.RESPONSE_SESSION:
                                Toast.makeText(
                                        SolraTo.getActivityInstance(),
                                        "Session Expire Login Again",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
                                Toast.makeText(SolraTo.getActivityInstance(),
                                        "no data found", Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                break;
                        }

                    }

                }
            });
            loader.setRequestType(MyLoader.RequestType.USER_PROFILE);
            loader.startLoading(CommonUtils.URL_JSON, param);

        } else {
            Toast.makeText(SolraTo.getActivityInstance(),
                    "get net connection first", Toast.LENGTH_SHORT).show();
        }
    }
}
