package com.solrato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.apputils.CommonUtils;
import com.solrato.itemproperty.SignupPage;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.RequestBuilder;
import com.solrato.request.response.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import backend.BackendServer;

/**
 * Starts the backend stand-in once on a free local port, points the app at it and drives MainActivity
 * the way a user does: typing into the real views and clicking the real buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	static final BackendServer SERVER;

	static {
		try {
			// Port 0 lets the system pick a free port.
			SERVER = BackendServer.start(0);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		// Set in the static block so it is in place before any test starts the app.
		System.setProperty("solrato.server", "http://127.0.0.1:" + SERVER.getPort() + "/");
	}

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected MainActivity startApp() {
		// setup takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	private static int users;

	/** An address no other test has used. */
	protected static String newEmail(String name) {
		return name + (++users) + "_" + System.nanoTime() % 100000 + "@mail.example";
	}

	/** Sends a request body built by JsonUtils the way MyLoader does, and reads the reply. */
	protected static ResponseParser send(MyLoader.RequestType type, String data) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("data", data);
		return new ResponseParser(type, new RequestBuilder().post(CommonUtils.URL_JSON, param));
	}

	/** Sends, as another user, a request that JsonUtils builds while that user is the one logged in. */
	protected static ResponseParser as(UserInfo user, MyLoader.RequestType type, Function<JsonUtils, String> body) {
		// JsonUtils reads the logged-in user while building the body, so the switch lasts only for
		// building it.
		UserInfo previous = SolraTo.getUserInfo();
		SolraTo.loginUser(user);
		String data = body.apply(new JsonUtils());
		SolraTo.loginUser(previous);
		return send(type, data);
	}

	/** Signs a user up and logs them in through the app's request code; returns the login. */
	protected static UserInfo newUser(String fname, String lname, String email, String pass) {
		SignupPage page = new SignupPage();
		page.setSignupFname(fname);
		page.setSignLname(lname);
		page.setSignEmail(email);
		page.setSignPassword(pass);
		// The trailing space matches what the date picker writes into the field.
		page.setSignDob("1990/5/17 ");
		// Fails the test at once if sign-up does not answer 200.
		assertTrue(send(MyLoader.RequestType.SIGNUP, new JsonUtils().toSignUp(page)).getResponseCode() == 200);
		ResponseParser login = send(MyLoader.RequestType.LOGIN, new JsonUtils().toLogin(email, pass));
		return (UserInfo) login.getResponse();
	}

	/** The device's position, as the location manager gives it to MyLocation. */
	protected void setLocation(double lat, double lng) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** Starts the app and logs in on the login screen. */
	protected MainActivity logIn(String email, String pass) {
		return logIn(email, pass, false);
	}

	/** Starts the app and logs in on the login screen, with "Remember me" ticked or not. */
	protected MainActivity logIn(String email, String pass, boolean remember) {
		startApp();
		type(R.id.edt_email_login, email);
		type(R.id.edt_password_login, pass);
		((CheckBox) view(R.id.chkbox_t_c)).setChecked(remember);
		click(R.id.btn_login);
		return activity;
	}

	@After
	public void closeApp() {
		// Null when the test never started the app.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	private static final AtomicInteger requests = new AtomicInteger();
	private static final ExecutorService background = Executors.newCachedThreadPool();

	/** AsyncTasks run on a pool that counts them, so settle() knows when every request is answered. */
	@Before
	public void countRequests() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counted before the hand-off, so settle never sees zero between submit and start.
			requests.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					// Counted down even when the task throws; otherwise settle would wait out its
					// limit and fail.
					requests.decrementAndGet();
				}
			});
		});
	}

	/** Runs the main looper until no request is under way and nothing is left to do on screen. */
	protected void settle() {
		// Gives up after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		// Two quiet passes in a row: a finished request posts its result to the main looper, which
		// may start another, and one more idle runs that.
		while (quiet < 2) {
			assertTrue("requests did not finish", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = requests.get() > 0;
			quiet = busy ? 0 : quiet + 1;
			if (busy)
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
		}
	}

	protected <T extends View> T view(int id) {
		T v = activity.findViewById(id);
		// The message names the missing id rather than just failing.
		assertTrue("no view " + activity.getResources().getResourceEntryName(id) + " on screen", v != null);
		return v;
	}

	protected void type(int id, String text) {
		EditText edit = view(id);
		edit.setText(text);
	}

	protected void click(int id) {
		// performClick is false when the view has no click listener.
		assertTrue(view(id).performClick());
		settle();
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected String error(int id) {
		CharSequence e = ((TextView) view(id)).getError();
		// Null when the field shows no error.
		return e == null ? null : e.toString();
	}

	protected String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
