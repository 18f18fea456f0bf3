/*
 * Checks what the activity shows after startApp, using helpers inherited from AppTestCase. A fresh
 * start shows the login fields and the "Log In" button, and logging in puts the user's full name
 * in the drawer. A restart shows the drawer again only when logIn was given true as its third
 * argument. A password change made while the app is closed sends the next start back to the login
 * screen.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrato.itemproperty.UserInfo;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;

public class StartTest extends AppTestCase {

	@Test
	public void startShowsTheLoginScreen() {
		startApp();
		assertTrue(view(R.id.edt_email_login).isShown());
		assertTrue(view(R.id.edt_password_login).isShown());
		assertTrue(view(R.id.chkbox_t_c).isShown());
		assertEquals("Log In", text(R.id.btn_login));
		assertTrue(view(R.id.txt_forget).isShown());
		assertTrue(view(R.id.singUP).isShown());
	}

	@Test
	public void logInOpensHomeWithTheNameInTheDrawer() {
		String email = newEmail("ann");
		newUser("Ann", "Lee", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		assertEquals("Ann Lee", text(R.id.txt_profile_name_drawer_find_a_pear));
	}

	@Test
	public void theNextStartLogsInAgain() {
		String email = newEmail("stay");
		newUser("Stay", "Put", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret", true);
		closeApp();
		startApp();
		assertEquals("Stay Put", text(R.id.txt_profile_name_drawer_find_a_pear));
		// findViewById gives null when no view with that id is in the window at all, so the login
		// layout is absent, not just hidden.
		assertTrue(activity.findViewById(R.id.edt_email_login) == null);
	}

	@Test
	public void withoutRememberMeTheNextStartShowsTheLogin() {
		String email = newEmail("once");
		newUser("Once", "Only", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret");
		closeApp();
		startApp();
		assertTrue(view(R.id.edt_email_login).isShown());
	}

	@Test
	public void aRefusedStayLoggedInLeavesTheLoginScreen() {
		String email = newEmail("moved");
		UserInfo user = newUser("Mo", "Ved", email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret", true);
		closeApp();
		// The password is changed as this user while the app is closed, and code 200 must come
		// back before the restart is tried.
		assertEquals(200, as(user, RequestType.CHANGEPASSWORD, j -> j.toChangePassword("secret", "newpass", "newpass")).getResponseCode());
		startApp();
		assertTrue(view(R.id.edt_email_login).isShown());
		assertTrue(view(R.id.btn_login).isShown());
	}
}
