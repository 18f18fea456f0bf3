/*
 * Asks for a password reset by email. The address is first checked against a regular expression
 * and is sent to the server only if it passes and a network connection is available. The server's
 * answer comes back in afterLoadComplete. On success the dialog closes and the user is told to
 * check their mail; on an error the server's message is shown on the email field. The dialog
 * cannot be closed with the back button, only through its cancel button or a successful request.
 */
package com.solrato.dialogs;

import com.solrato.apputils.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.apputils.IConstant;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogForgotPassword extends Dialog implements View.OnClickListener,ILoadListener,IConstant{

	private View v = null;
	private EditText edt_email_address;
	private Button btn_cancel,btn_ok;
	
	public DialogForgotPassword(Context context){
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_forgot_password);
		// Because the dialog is not cancelable, the back key does nothing; the cancel button is
		// the only way out.
		setCancelable(false);
		
		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);
		
		edt_email_address = (EditText)findViewById(R.id.edt_email_address);
		btn_cancel = (Button)findViewById(R.id.btn_cancel_confrm_dialog);
		btn_ok = (Button)findViewById(R.id.btn_confirm_confirm_dialog);
		
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
	        case R.id.btn_cancel_confrm_dialog:
		        dismiss();
		        break;
		
	       case R.id.btn_confirm_confirm_dialog:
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
			// A null response, a code of -1, or any code other than success and error is ignored,
			// and the dialog stays open.
			if (response.getResponseCode() != -1) {

				switch (response.getResponseCode()) {

				case IResponseCode.RESPONSE_SUCCESS:
					((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_ok);
					dismiss();
					// The toast is raised on the activity instead of the dialog's own context,
					// because it is shown after the dialog has already been dismissed.
					Toast.makeText(SolraTo.getActivityInstance(),"Check Your Mail", Toast.LENGTH_SHORT).show();
					break;
					
				case IResponseCode.RESPONSE_ERROR:
					// The text comes from the static ResponseParser.message field, so it holds
					// whatever the most recent parse stored there.
					setErrorMsg(ResponseParser.message,edt_email_address);
					break;
				}
			}
		}
		
	}
	
	public void editTextGet(){
    	String email = edt_email_address.getText().toString();
		
		if(!isValidEmail(email)){
			setErrorMsg("Invalid Email",edt_email_address);
			
		}else{
			
			// No request is sent while offline; the user only gets a toast, and the dialog stays
			// open so they can retry.
			if(CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())){
			
				HashMap<String, String> param = new HashMap<String, String>();
		        // The raw email is sent as a plain "email" parameter to FORGOT_JSON, unlike the
		        // JSON-wrapped "data" used elsewhere.
		        param.put("email", email);
		        MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
		        loader.setOnLoadListener(this);
		        loader.setRequestType(MyLoader.RequestType.FORGOT);
		        loader.startLoading(CommonUtils.FORGOT_JSON, param);
		        
			}else{
				Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings", Toast.LENGTH_SHORT).show();
			}
		}	
	}
	
	public static void setErrorMsg(String msg, EditText editText) {

	      int ecolor = Color.RED;
	      ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
	      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
	      ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
	      editText.setError(ssbuilder);
	}

	 public boolean isValidEmail(String email) {
		 
	        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	 
	        // The pattern is compiled again on every call.
	        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
	 
	        Matcher matcher = pattern.matcher(email);

	        return matcher.matches();
	    }
}
