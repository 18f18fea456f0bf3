package com.solrato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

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
			SERVER = BackendServer.start(0);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		System.setProperty("solrato.server", "http://127.0.0.1:" + SERVER.getPort() + "/");
	}

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected MainActivity startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	@After
	public void closeApp() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/** Runs the main looper until no request is under way and nothing is left to do on screen. */
	protected void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3) {
			assertTrue("requests did not finish", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(busy ? 20 : 5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected <T extends View> T view(int id) {
		T v = activity.findViewById(id);
		assertTrue("no view " + activity.getResources().getResourceEntryName(id) + " on screen", v != null);
		return v;
	}

	protected void type(int id, String text) {
		EditText edit = view(id);
		edit.setText(text);
	}

	protected void click(int id) {
		assertTrue(view(id).performClick());
		settle();
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected String error(int id) {
		CharSequence e = ((TextView) view(id)).getError();
		return e == null ? null : e.toString();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
