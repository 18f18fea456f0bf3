/*
 * Single activity that hosts every screen. It wires the shared drawer and fragment flow from
 * SolraTo, then shows a blank startup fragment chosen by the "isNotOpenAgain" flag. On the first
 * resume it swaps in the login fragment and, if credentials were remembered, starts a LOGIN
 * request. afterLoadComplete handles that request: it stores the user, registers for GCM, fills
 * the drawer and login preferences, then either opens FragmentParent or, when the launch intent
 * carried a push event, fetches game details and routes to the push's screen. Drawer clicks clear
 * the back stack and swap top-level fragments, and logout reverses the stored login state.
 */
package com.solrato;

import com.solrato.apputils.CommonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.apputils.IConstant;
import com.solrato.apputils.MyLocation;
import com.solrato.drawerfragments.FragmentAllReviewsNav;
import com.solrato.drawerfragments.FragmentBlankGoogle;
import com.solrato.drawerfragments.FragmentBlankView;
import com.solrato.drawerfragments.FragmentChallengeRequest;
import com.solrato.drawerfragments.FragmentChat;
import com.solrato.drawerfragments.FragmentMessage;
import com.solrato.drawerfragments.FragmentParent;
import com.solrato.drawerfragments.FragmentPreferedGames;
import com.solrato.drawerfragments.FragmentSearchPlayers;
import com.solrato.drawerfragments.FragmentSetting;
import com.solrato.fragment.FragmentExitingLogin;
import com.solrato.gcm.ConnectionDetector;
import com.solrato.gcm.DeviceIdReceiver;
import com.solrato.gcm.RegisterOnServer;
import com.solrato.gcm.WakeLocker;
import com.solrato.itemproperty.UserInfo;
import com.solrato.nav.DrawerIntializer;
import com.solrato.nav.NavigationDrawer;
import com.solrato.push.n.action.IPushEvent;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.CurrentPost;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		NavigationDrawer.IOnDrawerListener, ILoadListener, IConstant {
	private DrawerIntializer drawear;
	private UserInfo loginDetails;
	/**
	 * Game cards from the last GAMEDETAILS response, held statically; only jsonClick's listener
	 * assigns it.
	 */
	public static ArrayList<GameCards> result;
	/**
	 * Counts back presses made once the flow has no back entries left; reaching 2 ends the
	 * process.
	 */
	int _backBtnCount = 0;
	private LinearLayout loader;
	/**
	 * "startup" holds isNotOpenAgain; "login" holds the login flag, image url and profile and
	 * session strings; "userlogin" holds the remembered email, password and remember flag.
	 */
	private SharedPreferences sharedPreferencesGoogleMap,
			sharedPreferencesLogin, sharedPreferencesUserLogin;
	private MyLocation myLocation;
	private JsonUtils jsonUtils;
	private SharedPreferences mSharedPreferences;
	/**
	 * -1 means no pending push event. It is set from the event_to_perform extra in onCreate or
	 * onNewIntent, checked after login, and reset to -1 by startFromPush.
	 */
	private int _push_event = -1;

	@Override
	public void onLowMemory() {

		super.onLowMemory();
		// Clears the image cache of the app-wide thumbnail loader, creating that loader first if
		// it does not exist yet.
		if (SolraTo.getLoader(this) != null)
			SolraTo.getLoader(this).clearCache();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This must run before the drawer and flow are used, because getFlowInstance builds its
		// FlowOrganizer from the activity stored here on its first call.
		SolraTo.initActivity(this);
		SolraTo.getDrawerInstance(this).setOnDrawerItemClickListener(this);

		sharedPreferencesGoogleMap = getSharedPreferences("startup", Context.MODE_PRIVATE);
		sharedPreferencesLogin = getSharedPreferences("login", Context.MODE_PRIVATE);

		sharedPreferencesUserLogin = getSharedPreferences(
				"userlogin", Context.MODE_PRIVATE);

		loader = (LinearLayout) findViewById(R.id.loader);
		// The loading overlay starts hidden.
		setLoaderVisiblity(View.INVISIBLE);

		// The flag defaults to true, so FragmentBlankView is shown until the startup preference
		// stores false, after which FragmentBlankGoogle is shown.
		if (sharedPreferencesGoogleMap.getBoolean("isNotOpenAgain", true)) {

			SolraTo.getFlowInstance().replace(new FragmentBlankView());
		} else {

			SolraTo.getFlowInstance().replace(new FragmentBlankGoogle());
		}

		Bundle extras = getIntent().getExtras();

		// A launch from a notification carries event_to_perform. It is only stored here and is
		// acted on in afterLoadComplete once login succeeds.
		if (extras != null)
			if (extras.containsKey("event_to_perform"))
				_push_event = extras.getInt("event_to_perform");
	}

	/**
	 * Makes the startup login in onResume run once per activity instance, not on every return to
	 * the foreground.
	 */
	private boolean isFirstTime = true;

	@SuppressWarnings("deprecation")
	private void startUpProcess() {

		// The login fragment is shown first; without remembered credentials the user stays on it.
		SolraTo.getFlowInstance().replace(new FragmentExitingLogin(), false);
		// Remembered email and password go as JSON in the data parameter, and the result comes
		// back to afterLoadComplete because this activity is the listener.
		if (sharedPreferencesUserLogin.getBoolean("isUserPasswordRemember", false)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", new JsonUtils().toLogin(
					sharedPreferencesUserLogin.getString("user_email", ""),
					sharedPreferencesUserLogin.getString("user_pass", "")));
			MyLoader loader = new MyLoader(this);
			loader.setOnLoadListener(this);
			loader.setRequestType(MyLoader.RequestType.LOGIN);
			loader.startLoading(CommonUtils.URL_JSON, param);
		}
	}

	/**
	 * Click handler that opens or closes the sliding drawer.
	 */
	public void showDrawer(View v) {
		if (SolraTo.getDrawerInstance(this) != null)
			SolraTo.getDrawerInstance(this).getSlider().toggle();
	}

	/**
	 * Called after a successful login, and only acts with a connection. It verifies device and
	 * manifest support and listens for the display-message broadcast. An empty registration id
	 * starts GCM registration, which finishes in GCMIntentService.onRegistered. An existing id is
	 * sent with the hashed device id only while the isGcmRegisterToServer flag is false.
	 */
	public void getGcmRegistration() {
		// This is the only place mSharedPreferences is assigned, and logout reads it to clear the
		// server flag.
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		ConnectionDetector chck = new ConnectionDetector(this);
		if (chck.isConnectingToInternet()) {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.solrato.gcm.DISPLAY_MESSAGE"));
			final String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				boolean isGcmRegisterToServer = mSharedPreferences.getBoolean(
						"isGcmRegisterToServer", false);
				if (!isGcmRegisterToServer) {
					Log.e("isGcmRegisterToServer", "csm");
					String dev_id = new DeviceIdReceiver()
							.getHashedDeivceId(MainActivity.this);
					new RegisterOnServer(this, dev_id, regId).execute();
				}
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (isFirstTime) {
			startUpProcess();
			isFirstTime = false;
		}
	}

	/**
	 * Listens for the DISPLAY_MESSAGE broadcast registered in getGcmRegistration; it only acquires
	 * a wake lock and releases it at once.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, for example when login
		// failed or there was no connection, so the exception is swallowed here.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
		// Clears the static activity, drawer, flow, loader and user, so a new activity instance
		// builds fresh ones.
		SolraTo.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// While the flow still has back entries, normal back handling applies. Otherwise the first
		// press shows a toast and the second ends the process.
		if (!SolraTo.getFlowInstance().hasNoMoreBack()) {
			super.onBackPressed();
		} else {
			_backBtnCount++;
			if (_backBtnCount == 2) {
				System.exit(1);
				finish();
			} else {
				Toast.makeText(this, "Press back twice to exit",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Starts the spinner animation and sets the overlay's visibility. The spinner image's
	 * background must be an AnimationDrawable for the cast to succeed.
	 */
	public void setLoaderVisiblity(int visiblity) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);

		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
		loader.setVisibility(visiblity);

	}

	@Override
	public void onDrawerItemClick(View view) {
		int currentItemId = view.getId();
		// Each screen item clears the back stack and replaces the content with its top-level
		// fragment. The logout item replaces the content itself after clearing the stored state.
		switch (currentItemId) {
		case R.id.lnr_interpid_browse_map:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(
					new FragmentPreferedGames(), false);
			break;
		case R.id.lnr_interpid_search_players:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(
					new FragmentSearchPlayers(), false);
			break;
		case R.id.lnr_interpid_challenges:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(
					new FragmentChallengeRequest(), false);
			break;
		case R.id.lnr_interpid_message:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(new FragmentMessage(), false);
			break;
		case R.id.lnr_interpid_reviews:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(
					new FragmentAllReviewsNav(), false);
			break;

		case R.id.lnr_interpid_settings:
			SolraTo.getFlowInstance().clearBackStack();
			SolraTo.getFlowInstance().replace(new FragmentSetting(), false);
			break;

		case R.id.lnr_interpid_logout:
			SolraTo.getFlowInstance().clearBackStack();
			logout();
			break;

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();

		// While the activity is alive, a new notification intent is routed immediately instead of
		// waiting for a login response.
		if (extras != null) {
			if (extras != null)
				if (extras.containsKey("event_to_perform")) {
					_push_event = extras.getInt("event_to_perform");
					startFromPush(extras, _push_event);
				}

		}

	}

	public void startFromPush(Bundle extras, int event) {

		Log.e("bgbgvbg", " fbfbfbf" + event);
		// New, accepted, declined, lost, won and deleted challenge events all select the
		// challenges drawer item, and chat events go through manageOnChatScreen. Any other value,
		// including -1, does nothing.
		switch (event) {
		case IPushEvent.PUSH_EVENT_CHALLENGE_NEW_REQUEST: {
			SolraTo.getDrawerInstance(this).setSelectionByResourceId(
					R.id.lnr_interpid_challenges);

			break;
		}

		case IPushEvent.PUSH_EVENT_CHAT: {
			manageOnChatScreen(extras);
		}
			break;

		case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DECLINE_USER:
		case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_ACCPET_USER:
			SolraTo.getDrawerInstance(this).setSelectionByResourceId(
					R.id.lnr_interpid_challenges);
			break;
		case IPushEvent.PUSH_EVENT_CHALLENGE_LOST:
		case IPushEvent.PUSH_EVENT_CHALLENGE_WON:
		case IPushEvent.PUSH_EVENT_CHALLENGE_REQUEST_DELETE:
			SolraTo.getDrawerInstance(this).setSelectionByResourceId(
					R.id.lnr_interpid_challenges);
			break;

		default:
			break;

		}

		// Clearing the event means a later login response opens FragmentParent instead of routing
		// the same push again.
		_push_event = -1;

	}

	/*
	 * Checks whether the user is on the message screen and routes the push
	 * to the active chat screen; otherwise the user is taken to it.
	 */
	private void manageOnChatScreen(Bundle extras) {

		String tag = SolraTo.getFlowInstance().getCurrentFragmentTag();
		if (null == tag || tag.trim().length() == 0) // current fragment is not
			// added to stack dont have
			// any tag
		{
			showChatScreen(extras, true);
		} else {
			Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
			if (f == null) // not found in stack
			{
				showChatScreen(extras, true);
			} else if (f instanceof FragmentMessage) // if user is on message
			// list ui then take
			// him to chat ui
			{
				showChatScreen(extras, false);
			} else if (f instanceof FragmentChat) // if user is on chat screen
			// take him to latest chat ui
			{
				// The current chat is dismissed through the back handling before the new chat
				// screen is added.
				onBackPressed();
				showChatScreen(extras, false);
			} else // else take user to chat screen
			{
				showChatScreen(extras, true);
			}
		}
	}

	private void showChatScreen(Bundle extras, boolean isToChaneParent) {
		// With null extras, the launching intent's extras are used instead. The chat screen opens
		// only when the bundle has an "object" entry, and that bundle is passed to FragmentChat.
		if (extras == null)
			extras = getIntent().getExtras();
		if (isToChaneParent) // select the message item in the drawer
			SolraTo.getDrawerInstance(this).setSelectionByResourceId(
					R.id.lnr_interpid_message);
		if (extras != null)
			if (extras.containsKey("object"))
				SolraTo.getFlowInstance().replace(new FragmentChat(), extras, true);
	}

	public DrawerIntializer getDrawear() {
		return drawear;
	}

	public void setDrawear(DrawerIntializer drawear) {
		this.drawear = drawear;
	}

	public void logout() {
		try {
			// The server logout request goes out first, then local state is cleared. Any exception
			// stops the remaining steps and is ignored.
			jsonLogoutUser();
			// Resetting the flag makes the next login send the GCM registration to the server
			// again.
			mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", false)
					.commit();
			final String defult_image_url = "";
			SolraTo.getDrawerInstance(this).updatesUserImage(
					defult_image_url);
			changeImage(defult_image_url);
			sharedPreferencesLogin.edit().putBoolean("login", false).commit();
			sharedPreferencesLogin.edit().putString("image", defult_image_url)
					.commit();
			sharedPreferencesUserLogin.edit()
					.putBoolean("isUserPasswordRemember", false).commit();
			sharedPreferencesUserLogin.edit().putString("user_email", "")
					.commit();
			sharedPreferencesUserLogin.edit().putString("user_pass", "")
					.commit();
			// Sliding is turned off so the drawer cannot be opened over the login screen.
			if (getDrawear() != null)
				getDrawear().setSlidingEnabled(false);
			SolraTo.getFlowInstance().replace(new FragmentExitingLogin(),
					false);
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeLoading() {
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		setLoaderVisiblity(View.INVISIBLE);
		// startUpProcess registers this activity as the listener for its LOGIN request. A null
		// response or code -1 leaves the user on the login screen.
		if (response == null || response.getResponseCode() == -1)
			return;

		switch (response.getResponseCode()) {
		case IResponseCode.RESPONSE_SUCCESS:

			loginDetails = (UserInfo) response.getResponse();
			// The user is stored app-wide before GCM registration. Registration failures are
			// printed and ignored, so login handling continues.
			SolraTo.loginUser(loginDetails);
			try {
				getGcmRegistration();
			} catch (Exception e1) {

				e1.printStackTrace();
			}
			if (loginDetails != null) {

				SolraTo.getDrawerInstance(this).updateUesrName(
						"" + loginDetails.getUserProfile().getFname() + " "
								+ loginDetails.getUserProfile().getLname());
				SolraTo.getDrawerInstance(this).updatesUserImage(
						loginDetails.getUserProfile().getUserImage());
				sharedPreferencesLogin.edit().putBoolean("login", true)
						.commit();
				setLoginSharedP(loginDetails.getUserProfile().getFname(),
						loginDetails.getUserProfile().getLname(),
						loginDetails.getUserProfile().getDOB(), loginDetails
								.getAuth().getUserId(), loginDetails.getAuth()
								.getLoginTime(), loginDetails.getAuth()
								.getSessionId());
				changeImage(loginDetails.getUserProfile().getUserImage());
			}
			// Both branches do the same thing: set the search-player flag, and open FragmentParent
			// unless a push event is pending.
			if (sharedPreferencesGoogleMap.getBoolean("isNotOpenAgain", true)) {

				CurrentPost.FRAGMENT_SEARCH_PLAYER = "1";
				if (_push_event == -1)
					SolraTo.getFlowInstance().replace(
							new FragmentParent(), false);
			} else {
				CurrentPost.FRAGMENT_SEARCH_PLAYER = "1";
				if (_push_event == -1)
					SolraTo.getFlowInstance().replace(
							new FragmentParent(), false);
			}

			// With a pending push, the home-page game details are fetched in the background and
			// the push's screen opens instead of FragmentParent. startFromPush is also called when
			// the event is -1, where it does nothing.
			if (_push_event != -1)
				jsonClick();

			startFromPush(getIntent().getExtras(), _push_event);
			break;

		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the result to every fragment the fragment manager holds, skipping null entries,
		// so each fragment can check the request code itself.
		List<Fragment> _list_fragment = getSupportFragmentManager()
				.getFragments();
		if (_list_fragment != null && _list_fragment.size() > 0) {

			for (Fragment fragment : _list_fragment) {
				if (fragment != null)
					fragment.onActivityResult(requestCode, resultCode, data);
			}
		} else
			return;

	}

	public void keyBoardHide(TextView view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	public void setLoginSharedP(String fname, String lname, String dob,
			String userId, String loginTime, String sessionId) {

		// Each value is written through its own editor and committed separately, six synchronous
		// commits in all.
		sharedPreferencesLogin.edit().putString("fname", fname).commit();
		sharedPreferencesLogin.edit().putString("lname", lname).commit();
		sharedPreferencesLogin.edit().putString("dob", dob).commit();
		sharedPreferencesLogin.edit().putString("userId", userId).commit();
		sharedPreferencesLogin.edit().putString("loginTime", loginTime).commit();
		sharedPreferencesLogin.edit().putString("sessionId", sessionId).commit();

	}

	public void changeNav(String _name) {
		SolraTo.getDrawerInstance(this).updateUesrName(_name);

	}

	public void changeImage(String url) {
		// Only the stored image url changes here; the drawer picture is updated separately through
		// updatesUserImage.
		sharedPreferencesLogin.edit().putString("image", url).commit();
	}

	public void jsonClick() {
		if (CheckNetworkState
				.isNetworkAvailable(SolraTo.getActivityInstance()))

		{
			// checkLocation returns null when no location is available, and toHomePage receives
			// that null as is.
			LatLng latlong = checkLocation();
			jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toHomePage(latlong));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {

				@Override
				public void beforeLoading() {

				}

				@Override
				public void afterLoadComplete(ResponseParser response) {
					// The response is cast to the card list and stored in the static result field;
					// nothing on screen is updated here.
					result = (ArrayList<GameCards>) response.getResponse();

				}
			});
			loader.setRequestType(MyLoader.RequestType.GAMEDETAILS);
			loader.startLoading(
					CommonUtils.URL_JSON, param);

		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

	public LatLng checkLocation() {
		LatLng latlong = null;

		myLocation = new MyLocation(SolraTo.getActivityInstance());

		// When location is unavailable, the settings prompt is shown and null is returned. A
		// failure while building the LatLng also leaves null.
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

	public void jsonLogoutUser() {
		// The logout request is sent only while the network is up, and its response is ignored, so
		// the local logout goes ahead either way.
		if (CheckNetworkState
				.isNetworkAvailable(SolraTo.getActivityInstance())) {
			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toLogout());

			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {

				@Override
				public void beforeLoading() {

				}

				@Override
				public void afterLoadComplete(ResponseParser response) {

				}
			});
			loader.setRequestType(MyLoader.RequestType.LOGOUT);
			loader.startLoading(
					CommonUtils.URL_JSON, param);
		}
	}
}
