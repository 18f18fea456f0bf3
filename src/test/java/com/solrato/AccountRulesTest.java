/*
 * Checks the refusals on the login, sign-up and forgot-password screens by fixing one field after
 * each refusal, so each assert reaches the next check and the asserts show the order the screens
 * validate in; server refusals for a wrong password, a used email and an unknown address come
 * last.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.fragment.FragmentSignUpPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The checks and refusals on the login, sign-up and forgot-password screens. */
public class AccountRulesTest extends AppTestCase {

	@Test
	public void loginRefusesBadInputAndAWrongPassword() {
		String email = newEmail("bad");
		newUser("Ba", "D", email, "secret");
		logIn("not-an-email", "secret");
		assertEquals("Invalid Email", error(R.id.edt_email_login));
		type(R.id.edt_email_login, email);
		// Three characters fail the local check, while "wrong1" passes it and reaches the server.
		type(R.id.edt_password_login, "abc");
		click(R.id.btn_login);
		assertEquals("Invalid Password", error(R.id.edt_password_login));
		type(R.id.edt_password_login, "wrong1");
		click(R.id.btn_login);
		assertEquals("Invalid email or password", toast());
		// The refused login stays on the login screen.
		assertTrue(activity.findViewById(R.id.chkbox_t_c).isShown());
	}

	@Test
	public void signUpChecksEachFieldAndRefusesAUsedEmail() {
		String used = newEmail("used");
		newUser("Us", "Ed", used, "secret");
		startApp();
		click(R.id.singUP);
		// A single letter still counts as not filled.
		type(R.id.edt_fname, "S");
		click(R.id.btn_sign_up);
		assertEquals("Must Fill", error(R.id.edt_fname));
		type(R.id.edt_fname, "Sue");
		click(R.id.btn_sign_up);
		assertEquals("Must Fill", error(R.id.edt_lname));
		type(R.id.edt_lname, "Lee");
		type(R.id.edt_email, "sue@");
		click(R.id.btn_sign_up);
		assertEquals("Invalid Email", error(R.id.edt_email));
		type(R.id.edt_email, used);
		type(R.id.edt_password, "abc");
		click(R.id.btn_sign_up);
		// Despite the message, "abc" of length 3 is refused and "abcd" of length 4 passes.
		assertEquals("Password length should be greater than 3", error(R.id.edt_password));
		type(R.id.edt_password, "abcd");
		click(R.id.btn_sign_up);
		assertEquals("select date", error(R.id.edt_dob));
		((TextView) view(R.id.edt_dob)).setText("1991/2/3 ");
		click(R.id.btn_sign_up);
		// The used address is refused only after every local check passes, and the sign-up screen
		// stays.
		assertEquals("Already Registered", error(R.id.edt_email));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framge_parent)
				instanceof FragmentSignUpPage);
	}

	@Test
	public void forgotPasswordRefusesABadOrUnknownEmail() {
		startApp();
		click(R.id.txt_forget);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.edt_email_address);
		email.setText("nobody");
		dialog.findViewById(R.id.btn_confirm_confirm_dialog).performClick();
		// The format check runs on click, with no settle needed.
		assertEquals("Invalid Email", email.getError().toString());
		email.setText(newEmail("nobody"));
		dialog.findViewById(R.id.btn_confirm_confirm_dialog).performClick();
		settle();
		// This error comes only after the server reply that settle waits for; the dialog stays
		// open.
		assertEquals("Email not registered", email.getError().toString());
		assertTrue(dialog.isShowing());
	}
}
