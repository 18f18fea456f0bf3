/*
 * Collects first name, last name, email, password and birth date from a sign-up screen, validates
 * them in a fixed order, and posts them through MyLoader as one "data" form value. onCreateView
 * loads the "notopen" preferences and then calls init, which wires the back, date and sign-up taps
 * into onClick. The loader calls back into beforeLoading and afterLoadComplete on this fragment;
 * these show and hide the activity's loader. On success they clear the remembered-login
 * preferences and replace the screen with FragmentExitingLogin. The date listener writes into the
 * same edt_dob field that sendSignUp later reads and sends.
 */
package com.solrato.fragment;

import com.solrato.apputils.CommonUtils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.apputils.IConstant;
import com.solrato.itemproperty.SignupPage;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentSignUpPage extends Fragment implements
		View.OnClickListener, ILoadListener, IConstant {

	private EditText edt_fname, edt_lname, edt_email, edt_password;
	private TextView edt_dob, btn_login_login_;
	private ImageView btndate;
    private ImageView backButton;

	private SignupPage signupPage;
	/**
	 * Loaded in onCreateView, before any request can start, because afterLoadComplete writes
	 * through it without checking for null.
	 */
	private SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_singup, null);
		sharedPreferences = SolraTo.getActivityInstance()
					.getSharedPreferences("notopen", Context.MODE_PRIVATE);
		init(rootView);
		return rootView;
	}

	/**
	 * Registers this fragment as the click listener for exactly three views, so onClick's switch
	 * only needs those three ids.
	 */
	private void init(View view) {
		edt_fname = (EditText) view.findViewById(R.id.edt_fname);
		edt_lname = (EditText) view.findViewById(R.id.edt_lname);
		edt_email = (EditText) view.findViewById(R.id.edt_email);
		edt_password = (EditText) view.findViewById(R.id.edt_password);
		edt_dob = (TextView) view.findViewById(R.id.edt_dob);
		btndate = (ImageView) view.findViewById(R.id.btndate);
		btn_login_login_ = (TextView) view.findViewById(R.id.btn_sign_up);
        backButton = (ImageView) view.findViewById(R.id.backButton);
		btn_login_login_.setOnClickListener(this);
		btndate.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Sliding is turned off on the drawer, and the loader is hidden when the screen opens.
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);

        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

        case R.id.backButton:
            SolraTo.getActivityInstance().onBackPressed();
            break;
		case R.id.btndate:
			// The picker opens on today's date; Calendar.MONTH is zero-based, which is the same
			// form DatePickerDialog expects.
			Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);
			System.out.println("the selected " + mDay);
			DatePickerDialog dialog = new DatePickerDialog(SolraTo.getActivityInstance(),
					new mDateSetListener(), mYear, mMonth, mDay);
			// A maximum of the current time means no future birth date can be picked.
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			dialog.show();

			break;
		case R.id.btn_sign_up:
			sendSignUp();
			break;

		default:
			break;
		}
	}

	/**
	 * Loader callback; it shows the activity's progress indicator while the sign-up request runs.
	 */
	@Override
	public void beforeLoading() {
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
		// A null response or code -1 only hides the loader, with no message to the user.
		if (response != null) {
			if (response.getResponseCode() != -1) {
				switch (response.getResponseCode()) {
				case IResponseCode.RESPONSE_SUCCESS:
					Toast.makeText(SolraTo.getActivityInstance(), "Signed up successfully",
							Toast.LENGTH_SHORT).show();
					// Each of the three preference edits commits on its own, before the fragment
					// switches to the login screen.
					sharedPreferences.edit()
							.putBoolean("isPasswordRemember", false).commit();
					sharedPreferences.edit().putString("user_email", "")
							.commit();
					sharedPreferences.edit().putString("user_pass", "")
							.commit();
					SolraTo.getFlowInstance().replace(
							new FragmentExitingLogin(), false);

					break;
				case IResponseCode.RESPONSE_ERROR:
					// Only a server message containing "Email" (case-sensitive) is shown, on the
					// email field; other error texts show nothing.
					if (ResponseParser.message.contains("Email")) {
						setErrorMsg("Already Registered", edt_email);
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Checks stop at the first failing field, which gets the error: "Al" passes the name check and
	 * "A" fails it. Only a full pass builds and sends the request.
	 */
	public void sendSignUp() {

		String fname = edt_fname.getText().toString();
		String lname = edt_lname.getText().toString();
		String emailAdd = edt_email.getText().toString();
		String passWord = edt_password.getText().toString();
		String dob = edt_dob.getText().toString();

		if (edt_fname.getText().toString().length() < 2) {
			setErrorMsg("Must Fill", edt_fname);
		} else if (edt_lname.getText().toString().length() < 2) {
			setErrorMsg("Must Fill", edt_lname);
		} else if (!isValidEmail(emailAdd)) {
			setErrorMsg("Invalid Email", edt_email);
		} else if (!isValidPassword(passWord)) {
			setErrorMsg("Password length should be greater than 3", edt_password);
		} else if (edt_dob.getText().toString().trim().length() == 0) {
			edt_dob.setError("select date");
		} else {
			signupPage = new SignupPage();

			signupPage.setSignupFname(fname);
			signupPage.setSignLname(lname);
			signupPage.setSignEmail(emailAdd);
			signupPage.setSignPassword(passWord);
			// The date is sent untrimmed, so it keeps onDateSet's trailing space.
			signupPage.setSignDob(dob);

			Log.e("SIGNUP", "DOB: " + dob);

			// When offline, only a toast is shown and nothing is sent.
			if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
				JsonUtils jsonUtils = new JsonUtils();
				HashMap<String, String> param = new HashMap<String, String>();
				// The whole SignupPage travels as a single "data" value serialized by
				// JsonUtils.toSignUp.
				param.put("data", jsonUtils.toSignUp(signupPage));
				MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
				// The listener is set before startLoading so the callbacks reach this fragment.
				loader.setOnLoadListener(this);
				loader.setRequestType(MyLoader.RequestType.SIGNUP);
				loader.startLoading(CommonUtils.URL_JSON, param);

			} else {
				Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings",
						Toast.LENGTH_SHORT).show();

			}
		}
	}

	/**
	 * Colors the whole message red by spanning it from 0 to its length; it uses only its
	 * arguments.
	 */
	public static void setErrorMsg(String msg, EditText editText) {
		int ecolor = Color.RED; 
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		editText.setError(ssbuilder);
	}

	public boolean isValidEmail(String email) {

		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	public boolean isValidPassword(String pass) {
		// Null, or fewer than four characters, fails: "abc" is rejected and "abcd" accepted.
		if (pass != null && pass.length() >= 4) {
			return true;
		}
		return false;
	}

	class mDateSetListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, final int year,
				final int monthOfYear, final int dayOfMonth) {

			// monthOfYear is zero-based, hence the +1; 9 March 2001 becomes "2001/3/9 ", with no
			// zero padding and a trailing space.
			edt_dob.setText(new StringBuilder().append(year).append("/")
					.append(monthOfYear + 1).append("/").append(dayOfMonth).append(" "));

			System.out.println(edt_dob.getText().toString());
		}
	}

}
