/*
 * Lets the user change their password. The three fields are checked locally first, and only then
 * is a change request sent through MyLoader, with this dialog as the listener. The result comes
 * back in afterLoadComplete. On success it copies the new password into each of the two preference
 * files whose remember flag is set, then closes the dialog; on a rejection it marks the current
 * password field instead. The saved value is read from edt_new_password when the callback runs,
 * not when the request is sent.
 */
package com.solrato.dialogs;

import com.solrato.apputils.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.HashMap;

public class DialogChangePassword extends Dialog implements View.OnClickListener,ILoadListener,IConstant{

	private View v = null;
	
	private EditText edt_current_password,edt_new_password,edt_confirm_password;
	
	private TextView btn_cancel,btn_ok;
	
	private JsonUtils jsonUtils;
	
	/**
	 * sharedPreferences is the "userlogin" file and sharedPreferencesRemember is the "notopen"
	 * file; each keeps its own remember flag and its own "user_pass" copy.
	 */
	private SharedPreferences sharedPreferences, sharedPreferencesRemember;
	
	public DialogChangePassword(Context context) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_change_password);
		
		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);
		
		// Both files are opened from the activity returned by SolraTo.getActivityInstance(), not
		// from the dialog's context, so that instance must exist before this dialog is built.
		sharedPreferences = SolraTo.getActivityInstance().getSharedPreferences("userlogin",Context.MODE_PRIVATE);
        sharedPreferencesRemember = SolraTo.getActivityInstance().getSharedPreferences("notopen", Context.MODE_PRIVATE);
		
		edt_current_password = (EditText)findViewById(R.id.edt_current_password);
		edt_new_password = (EditText)findViewById(R.id.edt_new_password);
		edt_confirm_password = (EditText)findViewById(R.id.edt_confirm_password);
		
		btn_cancel = (TextView)findViewById(R.id.btn_cancel);
		btn_ok = (TextView)findViewById(R.id.btn_ok);
		
		edt_confirm_password.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the cancel and OK buttons are handled here; a click from any other view matches no
		// case and does nothing.
		switch(v.getId()){
		
		case R.id.btn_cancel:
			((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_cancel);
			dismiss();
			break;
			
		case R.id.btn_ok:
			editTextGet();
			break;
		}
		
	}

	@Override
	public void beforeLoading() {
		
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		if (response != null) {
			// A null response or a code of -1 ends here silently, as does any code other than the
			// two handled below.
			if (response.getResponseCode() != -1) {

				switch (response.getResponseCode()) {

				case IResponseCode.RESPONSE_SUCCESS:
					((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_ok);
					 Toast.makeText(getContext(),"Password changed successfully.", Toast.LENGTH_SHORT).show();
					 // The stored passwords are only updated after the server has accepted the
					 // change, so a failed request never overwrites a remembered password.
					 sharedPrefrence();
					 sharedPreferencesRememberLogin();
					 dismiss();
					break;
					
				case IResponseCode.RESPONSE_ERROR:
					// This message is always shown on the current password field, whatever the
					// server reports.
					setErrorMsg("Incorrect Old Password",edt_current_password);
					break;
				}
			}
		}
		
	}
	
	public void editTextGet(){
		
		String currentPasswrd = edt_current_password.getText().toString();
		String newPasswrd = edt_new_password.getText().toString();
		String confirmPasswrd = edt_confirm_password.getText().toString();
		
		// Checks run in a fixed order and only the first failure is flagged. For example, with
		// current "x", new "abc" and confirm "abc", the length check fails on the new field (3 <
		// 4) and the confirm field is not marked.
		if(edt_current_password.getText().toString().length() <= 0){
			setErrorMsg("Not Fill", edt_current_password);
		}else if(isValidPassword(newPasswrd) == false){
			 setErrorMsg("Password length should be greater than 3",edt_new_password);
		 }else if(isValidPassword(confirmPasswrd) == false){
			 setErrorMsg("Password length should be greater than 3",edt_confirm_password);
		 }else if(!confirmPasswrd.equals(newPasswrd)){
			 setErrorMsg("Passwords do not match",edt_confirm_password);
		 }else{
		
		 if(CheckNetworkState.isNetworkAvailable(getContext())){
			 
			 jsonUtils = new JsonUtils();
			 
			 HashMap<String, String> param = new HashMap<String, String>();
				// All three values are packed by JsonUtils into one string, which is sent as the
				// single "data" parameter.
				param.put("data",jsonUtils.toChangePassword(currentPasswrd, newPasswrd, confirmPasswrd));
				
				MyLoader loader = new MyLoader(getContext());
				loader.setOnLoadListener(this);
				loader.setRequestType(MyLoader.RequestType.CHANGEPASSWORD);
				loader.startLoading(CommonUtils.URL_JSON, param);
			 
		 }else{
			 Toast.makeText(getContext(), "get net connection first", Toast.LENGTH_SHORT).show();
		 }
		 
		 }
		
	}
	
	public static void setErrorMsg(String msg, EditText editText) {

	      int ecolor = Color.RED;
	      ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
	      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
	      // The red span covers the whole message, from 0 to msg.length(); an empty message gives
	      // an empty span.
	      ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
	      editText.setError(ssbuilder);
	}

	public boolean isValidPassword(String pass) {
		// Four characters is the minimum, e.g. "abcd" passes and "abc" fails; a null value is
		// rejected.
		if (pass != null && pass.length() >= 4) {
			return true;
		}
		return false;
	}
	
	 public void sharedPrefrence(){

	        // The new password is written only if "isUserPasswordRemember" was already true in
	        // "userlogin"; when the flag is missing it counts as false and nothing is written.
	        if (sharedPreferences.getBoolean("isUserPasswordRemember",false))
	        	sharedPreferences.edit().putString("user_pass",edt_new_password.getText().toString()).commit();
	    
	    }
	
	 public void sharedPreferencesRememberLogin(){

	        // The same rule applies to the "notopen" file, but it is gated by its own
	        // "isPasswordRemember" flag, so either copy may be updated without the other.
	        if (sharedPreferencesRemember.getBoolean("isPasswordRemember",false))
	        	sharedPreferencesRemember.edit().putString("user_pass", edt_new_password.getText().toString()).commit();
	    }
 
	
}
