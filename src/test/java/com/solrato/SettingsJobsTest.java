/*
 * Tests the Settings screen: showing and saving name, birth date and games, changing the password,
 * taking, picking and removing the profile photo, and restoring Settings in a new process.
 * `openSettings` makes a fresh user, logs in through the UI and opens Settings. It keeps the email
 * so `login` can read back the stored profile with a direct LOGIN request, apart from the UI. The
 * photo tests open the menu with `photoMenu`, return the picture with `answer`, and check each
 * image through `assertShows`, which compares its centre pixel to an expected colour.
 */
package com.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.solrato.customview.SettingCheckBox;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.CurrentPost;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingsJobsTest extends AppTestCase {

	/**
	 * The test user's email, set by `openSettings` or by the test itself, and read by `login`.
	 */
	private String email;

	/** A fresh user, logged in through the login screen, with Settings open. */
	private void openSettings(String fname, String lname, boolean remember) {
		email = newEmail(fname.toLowerCase());
		newUser(fname, lname, email, "secret");
		setLocation(40.71, -74.0);
		logIn(email, "secret", remember);
		click(R.id.lnr_interpid_settings);
	}

	private UserInfo login(String pass) {
		return (UserInfo) send(RequestType.LOGIN, new JsonUtils().toLogin(email, pass)).getResponse();
	}

	private boolean checked(int id) {
		return ((SettingCheckBox) view(id)).isChecked();
	}

	@Test
	public void profileShowsAndSavesNameDateAndGames() {
		UserInfo other = newUser("Bob", "Ray", newEmail("bob"), "secret");
		email = newEmail("ann");
		UserInfo me = newUser("Ann", "Lee", email, "secret");
		String myId = me.getAuth().getUserId();
		// Logs in directly as Bob to rate and review Ann, then as Ann to save game preference "2",
		// before logging in through the UI.
		SolraTo.loginUser(other);
		send(RequestType.RATING, new JsonUtils().toRatingUser(4, myId));
		send(RequestType.SEND_REVIEWS, new JsonUtils().toSendReviews("Good game", myId));
		SolraTo.loginUser(me);
		send(RequestType.SETTING, new JsonUtils().toSetting("Ann", "Lee", "1990-5-17", "2"));
		setLocation(40.71, -74.0);
		logIn(email, "secret", true);
		click(R.id.lnr_interpid_settings);

		assertEquals("Ann Lee", text(R.id.txt_setting_name));
		// The stored "1990-5-17" is shown as "May 17, 1990".
		assertEquals("May 17, 1990", text(R.id.txt_age));
		assertEquals(4f, ((RatingBar) view(R.id.ratingSetting)).getRating(), 0.01);
		assertEquals("(1)", text(R.id.reviews_count));
		assertTrue(checked(R.id.check_golf));
		assertFalse(checked(R.id.check_pool));

		click(R.id.edit_pencil);
		type(R.id.txt_setting_name, "Anna Berg");
		click(R.id.edit_age_pen);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 2 is March. The server stores "1985-03-09" and the screen
		// later shows "Mar 09, 1985".
		picker.updateDate(1985, 2, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Turns pool on and golf off, so only game "1" must be saved.
		click(R.id.check_pool);
		click(R.id.check_golf);
		click(R.id.btn_save);
		assertEquals("Profile Updated", toast());
		assertEquals("Anna Berg", text(R.id.txt_profile_name_drawer_find_a_pear));

		UserInfo server = login("secret");
		// The name field holds first and last name together; "Anna Berg" is stored with last name
		// "Berg".
		assertEquals("Berg", server.getUserProfile().getLname());
		assertEquals("1985-03-09", server.getUserProfile().getDOB());
		assertEquals(1, server.getGamePrefs().size());
		assertEquals("1", server.getGamePrefs().get(0).getGameId());

		// The saved values must survive a restart.
		closeApp();
		startApp();
		assertEquals("Anna Berg", text(R.id.txt_profile_name_drawer_find_a_pear));
		click(R.id.lnr_interpid_settings);
		assertEquals("Mar 09, 1985", text(R.id.txt_age));
		assertTrue(checked(R.id.check_pool));
		assertFalse(checked(R.id.check_golf));
	}

	@Test
	public void savingOnlyTheNameKeepsTheDate() {
		openSettings("Cy", "Dow", false);
		click(R.id.edit_pencil);
		type(R.id.txt_setting_name, "Cyd Dow");
		click(R.id.btn_save);
		assertEquals("Profile Updated", toast());
		// Leaving Settings and opening it again reloads it; the untouched date must remain the new
		// user's original one.
		click(R.id.lnr_interpid_reviews);
		click(R.id.lnr_interpid_settings);
		assertEquals("Cyd Dow", text(R.id.txt_setting_name));
		assertEquals("May 17, 1990", text(R.id.txt_age));
		assertEquals("1990-05-17", login("secret").getUserProfile().getDOB());
	}

	/**
	 * Fills the three password fields and presses OK. Returns the error set on `errorField`, or
	 * null when there is none or when `errorField` is 0.
	 */
	private String okGives(Dialog dialog, String current, String fresh, String confirm, int errorField) {
		((EditText) dialog.findViewById(R.id.edt_current_password)).setText(current);
		((EditText) dialog.findViewById(R.id.edt_new_password)).setText(fresh);
		((EditText) dialog.findViewById(R.id.edt_confirm_password)).setText(confirm);
		dialog.findViewById(R.id.btn_ok).performClick();
		settle();
		CharSequence error = errorField == 0 ? null : ((EditText) dialog.findViewById(errorField)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void changePassword() {
		openSettings("Dee", "Fox", false);
		click(R.id.liner_edit_password);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each case fails on a different field: an empty current password, a short new password, a
		// short confirmation, a mismatch, then a wrong old password.
		assertEquals("Not Fill", okGives(dialog, "", "newpass", "newpass", R.id.edt_current_password));
		assertEquals("Password length should be greater than 3", okGives(dialog, "secret", "abc", "abc", R.id.edt_new_password));
		assertEquals("Password length should be greater than 3", okGives(dialog, "secret", "newpass", "abc", R.id.edt_confirm_password));
		assertEquals("Passwords do not match", okGives(dialog, "secret", "newpass", "newpasx", R.id.edt_confirm_password));
		assertEquals("Incorrect Old Password", okGives(dialog, "wrong", "newpass", "newpass", R.id.edt_current_password));
		// Valid input: no error field is read, and the dialog must close with a toast.
		okGives(dialog, "secret", "newpass", "newpass", 0);
		assertEquals("Password changed successfully.", toast());
		assertFalse(dialog.isShowing());

		click(R.id.lnr_interpid_logout);
		// After logout the password field is empty, and the new password logs in.
		assertEquals("", text(R.id.edt_password_login));
		type(R.id.edt_email_login, email);
		type(R.id.edt_password_login, "newpass");
		click(R.id.btn_login);
		assertEquals("Dee Fox", text(R.id.txt_profile_name_drawer_find_a_pear));
	}

	/** A small one-colour JPEG. */
	private static File jpeg(File file, int color) throws IOException {
		// A 40 by 40 bitmap filled with one colour, written at JPEG quality 100.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Picks an item of the photo menu; gives the intent the app started for the image. */
	private Intent photoMenu(int item) {
		click(R.id.select_pic);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		settle();
		// Items 0 and 1 (camera and gallery) start an activity for a result whose intent is
		// returned. Any later item, such as 2 for removal, returns null.
		return item < 2 ? shadowOf(activity).getNextStartedActivityForResult().intent : null;
	}

	private void answer(Intent request, Intent data) {
		// Returns the result as RESULT_OK and lets the app handle it.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
		settle();
	}

	private static int colour(int id, Activity activity) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
		// The centre pixel of the image's bitmap, for example (20, 20) for a 40 by 40 picture.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private void assertShows(int color, int id) {
		int c = colour(id, activity);
		String seen = Integer.toHexString(c);
		// Each channel may differ by less than 20, since JPEG compression shifts colours slightly.
		// The failure message is the hex colour seen.
		assertTrue(seen, Math.abs(Color.red(c) - Color.red(color)) < 20 && Math.abs(Color.blue(c) - Color.blue(color)) < 20
				&& Math.abs(Color.green(c) - Color.green(color)) < 20);
	}

	@Test
	public void takeChooseAndRemovePhoto() throws IOException {
		openSettings("Eve", "Gil", true);
		Intent camera = photoMenu(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera app would write to the path in `EXTRA_OUTPUT`, so the test writes the red
		// picture there and returns no data.
		jpeg(new File(output.getPath()), Color.RED);
		answer(camera, null);
		assertEquals("Profile pic updated", toast());
		assertShows(Color.RED, R.id.img_profile_pic_drawer_find_a_pear);
		assertShows(Color.RED, R.id.img_setting_picker);

		Intent gallery = photoMenu(1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = jpeg(new File(activity.getCacheDir(), "picked.jpg"), Color.BLUE);
		answer(gallery, new Intent().setData(Uri.fromFile(picked)));
		assertShows(Color.BLUE, R.id.img_profile_pic_drawer_find_a_pear);
		assertShows(Color.BLUE, R.id.img_setting_picker);

		closeApp();
		CurrentPost.image_loaded = ""; // as in a new process
		startApp();
		assertShows(Color.BLUE, R.id.img_profile_pic_drawer_find_a_pear);
		click(R.id.lnr_interpid_settings);
		assertShows(Color.BLUE, R.id.img_setting_picker);

		photoMenu(2);
		assertEquals("Profile pic delete", toast());
		// Removal clears the image on the server and puts back each view's default drawable.
		assertEquals("", login("secret").getUserProfile().getUserImage());
		assertEquals(R.drawable.defult_profile, shadowOf(((ImageView) view(R.id.img_profile_pic_drawer_find_a_pear))
				.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.setting_defult_profile, shadowOf(((ImageView) view(R.id.img_setting_picker))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aPhotoChangeTheServerRefusesIsNotShownAsDone() throws IOException {
		openSettings("Fay", "Hal", false);
		Intent camera = photoMenu(0);
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
		answer(camera, null);
		// Ends the session on the server with a direct request. After that, neither removing nor
		// picking a photo changes what is shown: the red camera photo stays.
		send(RequestType.LOGOUT, new JsonUtils().toLogout());
		photoMenu(2);
		assertShows(Color.RED, R.id.img_setting_picker);
		answer(photoMenu(1), new Intent().setData(Uri.fromFile(jpeg(new File(activity.getCacheDir(), "refused.jpg"), Color.BLUE))));
		assertShows(Color.RED, R.id.img_profile_pic_drawer_find_a_pear);
		assertEquals("Profile pic updated", toast());
	}

	@Test
	public void settingsRestoredInANewProcessStartsAtTheLogin() {
		openSettings("Gus", "Ivy", false);
		// Clearing the logged-in user and recreating the activity must lead to the login screen
		// rather than Settings.
		SolraTo.loginUser(null); // as in a new process
		controller.recreate();
		activity = controller.get();
		settle();
		assertTrue(view(R.id.edt_email_login).isShown());
	}
}
