/*
 * Login screen. It can prefill the email and password from preferences, checks the input, sends a
 * LOGIN request through MyLoader and, on success, records the user and moves on to FragmentParent.
 * Three preference files are used: "notopen" holds the remember flag and the credentials used for
 * prefilling, "login" holds the last user id and a logged-in flag, and "userlogin" holds the
 * remember flag plus the email and, if remember is checked, the password. They are opened in
 * onCreateView, so that method must run before any click or load callback that touches them.
 * afterLoadComplete also updates the drawer, the CurrentPost flag and the activity's stored
 * session.
 */
package com.solrato.fragment;

import com.solrato.apputils.CommonUtils;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.apputils.IConstant;
import com.solrato.dialogs.DialogForgotPassword;
import com.solrato.drawerfragments.FragmentParent;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.CurrentPost;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentExitingLogin extends Fragment implements View.OnClickListener, ILoadListener, IConstant {

    private TextView btn_login_login_;
    private TextView singUP;
    private TextView txt_forget;
    /**
     * The "notopen" file: its isPasswordRemember, user_email and user_pass entries are read in
     * onCreateView and written by setSharedPrefrence.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The "login" file: it keeps the userId of the last login and the boolean "login" flag.
     */
    private SharedPreferences sharedPreferencesLogin;
    private UserInfo loginDetails;
    private CheckBox chkbox_t_c;
    /**
     * The "userlogin" file, written only by setSharedPrefrenceUserLogin.
     */
    private SharedPreferences sharedPreferencesUserLogin;
    private EditText edt_email_login;
    public EditText edt_password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_exiting_login, null);
        sharedPreferences = SolraTo.getActivityInstance().getSharedPreferences("notopen", SolraTo.getActivityInstance().MODE_PRIVATE);
        sharedPreferencesLogin = SolraTo.getActivityInstance().getSharedPreferences("login", SolraTo.getActivityInstance().MODE_PRIVATE);
        sharedPreferencesUserLogin = SolraTo.getActivityInstance().getSharedPreferences("userlogin", SolraTo.getActivityInstance().MODE_PRIVATE);

        edt_email_login = (EditText) rootView.findViewById(R.id.edt_email_login);
        edt_password = (EditText) rootView.findViewById(R.id.edt_password_login);
        btn_login_login_ = (TextView) rootView.findViewById(R.id.btn_login);
        txt_forget = (TextView) rootView.findViewById(R.id.txt_forget);
        singUP = (TextView) rootView.findViewById(R.id.singUP);
        chkbox_t_c = (CheckBox) rootView.findViewById(R.id.chkbox_t_c);
        btn_login_login_.setOnClickListener(this);
        singUP.setOnClickListener(this);
        txt_forget.setOnClickListener(this);
        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(false);
        // Prefilling happens only when the flag is stored as true; a missing key reads as false,
        // so fields stay empty on first use.
        if (sharedPreferences.getBoolean("isPasswordRemember", false) == true) {
            edt_email_login.setText(sharedPreferences.getString("user_email", ""));
            edt_password.setText(sharedPreferences.getString("user_pass", ""));
            chkbox_t_c.setChecked(true);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The keyboard is hidden after setLogin whether or not validation passed or a request
            // started.
            case (R.id.btn_login):
                setLogin();
                ((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_login_login_);
                break;
            case R.id.txt_forget:
                DialogForgotPassword dialogForgotPassword = new DialogForgotPassword(SolraTo.getActivityInstance());
                // Touching outside the dialog does not dismiss it.
                dialogForgotPassword.setCanceledOnTouchOutside(false);
                dialogForgotPassword.show();
                break;
            case R.id.singUP:
                SolraTo.getFlowInstance().replace(new FragmentSignUpPage(), true);
                break;
        }


    }

    @Override
    public void beforeLoading() {
        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.VISIBLE);

    }

    @Override
    public void afterLoadComplete(ResponseParser response) {
        ((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
        // Only RESPONSE_SUCCESS and RESPONSE_ERROR are handled; a null response, -1 or any other
        // code only hides the loader.
        if (response != null && response.getResponseCode() != -1) {
            switch (response.getResponseCode()) {
                case IResponseCode.RESPONSE_SUCCESS:
                    // Both preference stores are written from the current field contents before
                    // the payload is read, so they are saved even when loginDetails turns out to
                    // be null.
                    setSharedPrefrence();
                    setSharedPrefrenceUserLogin();
                    loginDetails = (UserInfo) response.getResponse();
                    SolraTo.loginUser(loginDetails);
                    // A failure in GCM registration is printed and does not stop the login.
                    try {
                        ((MainActivity) SolraTo.getActivityInstance()).getGcmRegistration();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The drawer, preference and activity updates depend on a non-null payload,
                    // but the switch to FragmentParent below happens either way.
                    if (loginDetails != null) {
                        SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).updateUesrName(loginDetails.getUserProfile().getFname() + " " + loginDetails.getUserProfile().getLname());

                        String userId = loginDetails.getUserProfile().getUserId();
                        // The flag is "1" only when the same user logs in again. For example, if
                        // "42" is stored and "42" logs in, the flag is "1"; if "7" logs in, the
                        // flag is "0" and "7" is stored. On first login the stored value defaults
                        // to "", so any non-empty id gives "0".
                        if (userId.equals(sharedPreferencesLogin.getString("userId", "")))
                            CurrentPost.FRAGMENT_SEARCH_PLAYER = "1";
                        else {
                            CurrentPost.FRAGMENT_SEARCH_PLAYER = "0";
                            sharedPreferencesLogin.edit().putString("userId", loginDetails.getUserProfile().getUserId()).commit();
                        }
                        // A null or empty image value passes an empty string to the drawer
                        // instead.
                        if (loginDetails.getUserProfile().getUserImage() != null && loginDetails.getUserProfile().getUserImage().length() > 0) {
                            SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).updatesUserImage(loginDetails.getUserProfile().getUserImage());
                        } else {
                            String url = "";
                            SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).updatesUserImage(url);
                        }
                        sharedPreferencesLogin.edit().putBoolean("login", true).commit();
                        ((MainActivity) SolraTo.getActivityInstance()).setLoginSharedP(loginDetails.getUserProfile().getFname(), loginDetails.getUserProfile().getLname(),
                                loginDetails.getUserProfile().getDOB(), loginDetails.getAuth().getUserId(), loginDetails.getAuth().getLoginTime(), loginDetails.getAuth().getSessionId());
                        ((MainActivity) SolraTo.getActivityInstance()).changeImage(loginDetails.getUserProfile().getUserImage());

                    }

                    // Runs for every successful response and passes false to the flow's replace.
                    SolraTo.getFlowInstance().replace(new FragmentParent(), false);
                    break;
                case IResponseCode.RESPONSE_ERROR:
                    // Shows the static message field of ResponseParser, not a value read from this
                    // response object.
                    Toast.makeText(SolraTo.getActivityInstance(), ResponseParser.message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    public void setLogin() {
        String email = edt_email_login.getText().toString();
        String pass = edt_password.getText().toString();
        // Checks run in order, email then password then network, so at most one field error is
        // shown per click and no request is sent while a check fails.
        if (!isValidEmail(email)) {
            setErrorMsg("Invalid Email", edt_email_login);
        } else if (!isValidPassword(pass)) {
            setErrorMsg("Invalid Password", edt_password);
        } else if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
            JsonUtils jsonUtils = new JsonUtils();
            HashMap<String, String> param = new HashMap<>();
            param.put("data", jsonUtils.toLogin(email, pass));
            MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
            loader.setOnLoadListener(this);
            loader.setRequestType(MyLoader.RequestType.LOGIN);
            loader.startLoading(CommonUtils.URL_JSON, param);
        } else {
            Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public boolean isValidPassword(String pass) {
        // Only length is checked, with a minimum of 4: "abcd" passes, "abc" fails, and null fails.
        if (pass != null && pass.length() >= 4) {
            return true;
        }
        return false;
    }

    /**
     * Colours the whole message red and shows it as the field's error popup.
     */
    public static void setErrorMsg(String msg, EditText editText) {
        int ecolor = Color.RED;
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
        ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
        editText.setError(ssbuilder);
    }

    /**
     * When remember is checked, the flag is stored as true with the typed email and password;
     * otherwise the flag is false and both values are blanked. Each put is its own edit and
     * synchronous commit.
     */
    public void setSharedPrefrence() {
        if (chkbox_t_c.isChecked()) {
            sharedPreferences.edit().putBoolean("isPasswordRemember", true).commit();
            sharedPreferences.edit().putString("user_email", edt_email_login.getText().toString()).commit();
            sharedPreferences.edit().putString("user_pass", edt_password.getText().toString()).commit();
        } else {
            sharedPreferences.edit().putBoolean("isPasswordRemember", false).commit();
            sharedPreferences.edit().putString("user_email", "").commit();
            sharedPreferences.edit().putString("user_pass", "").commit();
        }
    }

    /**
     * The email is always stored here, but the password only when remember is checked; otherwise
     * an empty string is stored.
     */
    public void setSharedPrefrenceUserLogin() {
        sharedPreferencesUserLogin.edit().putBoolean("isUserPasswordRemember", chkbox_t_c.isChecked()).commit();
        sharedPreferencesUserLogin.edit().putString("user_email", edt_email_login.getText().toString()).commit();
        sharedPreferencesUserLogin.edit().putString("user_pass", chkbox_t_c.isChecked() ? edt_password.getText().toString() : "").commit();
    }

}
