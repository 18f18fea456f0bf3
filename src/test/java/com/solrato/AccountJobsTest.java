/*
 * Drives MainActivity through the account flows with the AppTestCase helpers: tests that need an
 * account make one on the shared server under a fresh newEmail address, then start the app, type
 * into and click the real views, and check the toast, the fragment in the container, field texts
 * or the server's own records. Tests that log in through the screen set a position first.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solrato.dialogs.DialogForgotPassword;
import com.solrato.drawerfragments.FragmentAllReviewsNav;
import com.solrato.drawerfragments.FragmentChallengeRequest;
import com.solrato.drawerfragments.FragmentMessage;
import com.solrato.drawerfragments.FragmentPreferedGames;
import com.solrato.drawerfragments.FragmentSearchPlayers;
import com.solrato.drawerfragments.FragmentSetting;
import com.solrato.fragment.FragmentExitingLogin;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.MyLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Jobs 1 to 7: start, log in, sign up, forgot password, drawer, log out. */
public class AccountJobsTest extends AppTestCase {

	@Test
	public void backPressedTwiceLeaves() {
		startApp();
		activity.onBackPressed();
		assertEquals("Press back twice to exit", toast());
		assertTrue(screen() instanceof FragmentExitingLogin);
		SecurityManager before = System.getSecurityManager();
		// A security manager that throws on exit and allows every other permission turns
		// System.exit into an exception, so the test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			activity.onBackPressed();
			fail("the app did not leave");
		} catch (SecurityException e) {
			// The second back press must exit with status 1.
			assertEquals("exit 1", e.getMessage());
		} finally {
			// Restored in finally so later tests run under the previous manager.
			System.setSecurityManager(before);
		}
	}

	@Test
	public void rememberedLoginIsFilledInAfterLogout() {
		String email = newEmail("rem");
		newUser("Rem", "Ber", email, "secret");
		setLocation(40.71, -74.0);
		startApp();
		type(R.id.edt_email_login, email);
		type(R.id.edt_password_login, "secret");
		((CheckBox) view(R.id.chkbox_t_c)).setChecked(true);
		click(R.id.btn_login);
		drawerItem(R.id.lnr_interpid_logout);
		assertEquals(email, text(R.id.edt_email_login));
		assertEquals("secret", text(R.id.edt_password_login));
		assertTrue(((CheckBox) view(R.id.chkbox_t_c)).isChecked());
	}

	@Test
	public void signUpThenLogIn() {
		startApp();
		click(R.id.singUP);
		type(R.id.edt_fname, "Sam");
		type(R.id.edt_lname, "Cue");
		String email = newEmail("sam");
		type(R.id.edt_email, email);
		type(R.id.edt_password, "chalk");
		click(R.id.btndate);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the field reads 1990/5/17; trim
		// allows for trailing spaces.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted to the main looper before the field is read.
		settle();
		assertEquals("1990/5/17", text(R.id.edt_dob).trim());
		click(R.id.btn_sign_up);
		assertEquals("Signed up successfully", toast());
		assertTrue(screen() instanceof FragmentExitingLogin);
		setLocation(40.71, -74.0);
		type(R.id.edt_email_login, email);
		type(R.id.edt_password_login, "chalk");
		click(R.id.btn_login);
		assertEquals("Sam Cue", text(R.id.txt_profile_name_drawer_find_a_pear));
	}

	@Test
	public void forgotPasswordMailsANewOne() {
		String email = newEmail("lost");
		newUser("Lo", "St", email, "secret");
		startApp();
		click(R.id.txt_forget);
		// The dialog opened by the link is taken from the shadow's record of the last dialog
		// shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogForgotPassword);
		((EditText) dialog.findViewById(R.id.edt_email_address)).setText(email);
		dialog.findViewById(R.id.btn_confirm_confirm_dialog).performClick();
		settle();
		assertEquals("Check Your Mail", toast());
		assertFalse(dialog.isShowing());
		// The server kept exactly one mail for the address.
		assertEquals(1, SERVER.mail(email).size());
	}

	@Test
	public void menuButtonOpensTheDrawerAndEachItemItsScreen() {
		String email = newEmail("nav");
		newUser("Na", "Vi", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		assertTrue(screen() instanceof FragmentPreferedGames);
		// Items and screens are paired by index; the map item leads back to FragmentPreferedGames,
		// the screen shown right after login.
		int[] items = { R.id.lnr_interpid_search_players, R.id.lnr_interpid_challenges,
				R.id.lnr_interpid_message, R.id.lnr_interpid_reviews, R.id.lnr_interpid_settings,
				R.id.lnr_interpid_browse_map };
		Class<?>[] screens = { FragmentSearchPlayers.class, FragmentChallengeRequest.class,
				FragmentMessage.class, FragmentAllReviewsNav.class, FragmentSetting.class,
				FragmentPreferedGames.class };
		for (int i = 0; i < items.length; i++) {
			drawerItem(items[i]);
			assertEquals(screens[i], screen().getClass());
		}
	}

	@Test
	public void logOutEndsTheSession() {
		String email = newEmail("out");
		newUser("Ou", "T", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		// The logged-in user is kept so its ended session can be sent again below.
		UserInfo old = SolraTo.getUserInfo();
		drawerItem(R.id.lnr_interpid_logout);
		assertTrue(screen() instanceof FragmentExitingLogin);
		// Without "Remember me" the login field is left empty.
		assertEquals("", text(R.id.edt_email_login));
		closeApp();
		// A fresh start still opens on the login screen.
		startApp();
		assertTrue(screen() instanceof FragmentExitingLogin);
		SolraTo.loginUser(old);
		// loginUser only makes JsonUtils build the logout body with the old session; the reply
		// code for it must be 301.
		assertEquals(301, send(MyLoader.RequestType.LOGOUT, new JsonUtils().toLogout()).getResponseCode());
	}

	/** The screen in the activity's container. */
	private Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.framge_parent);
	}

	/** Opens the drawer with the screen's menu button and picks an item. */
	private void drawerItem(int id) {
		ArrayList<View> found = new ArrayList<View>();
		// The menu button is found by its text on the current screen; get(0) fails the test when
		// none is there.
		screen().getView().findViewsWithText(found, "Menu", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(0).performClick());
		// Items live in the drawer, so it must be open before one is clicked.
		assertTrue(SolraTo.getDrawerInstance(activity).getSlider().isMenuShowing());
		click(id);
	}
}
