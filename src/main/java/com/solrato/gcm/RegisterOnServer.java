/*
 * Background task that registers this device's id and push registration key with the server and
 * records the outcome in the default preference "isGcmRegisterToServer". doInBackground builds a
 * JSON body of a "request" object and a "requestinfo" object. It posts that body as the "data"
 * form field to CommonUtils.URL_JSON through HttpPostRequest, then reads response.code from the
 * reply. onPostExecute then stores the flag.
 */
package com.solrato.gcm;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solrato.SolraTo;
import com.solrato.apputils.IConstant;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOnServer extends AsyncTask<String, String, Integer> implements IConstant{

	private Context mContext;
	private String device_id_value, gcm_id_value;
	private SharedPreferences mSharedPreferences;

	public RegisterOnServer(Context context, String device_id_value, String gcm_id_value) {
		mContext = context;
		this.device_id_value = device_id_value;
		this.gcm_id_value = gcm_id_value;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Stays null if any step throws. HttpPostRequest.post returns plain text such as "No
		// internet connection available" on failure; JSONObject rejects it, so that case also ends
		// as null.
		Integer responseCode = null;

		try { 
			JSONObject request = new JSONObject();
			try {
				request.put("type", "push_registration");
				request.put("devicetype", "A");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject requestInfo = new JSONObject();
			try {
				requestInfo.put("app_version", "2.0");
				requestInfo.put("device_id", device_id_value);
				requestInfo.put("registration_key", gcm_id_value);
				// Only JSONException is caught here; any other exception from this call chain goes
				// to the outer catch and leaves the code null.
				requestInfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("request", request);
				jsonobject.put("requestinfo", requestInfo);
			} catch (JSONException ee) {
				ee.printStackTrace();
			}

			String json = jsonobject.toString();

			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("data", json));
			
			String result = new HttpPostRequest(mContext).post(CommonUtils.URL_JSON, values);
			Log.e("response", "" + result);
			//{"response":  {  "code": "200" , "message": "success"} }
			responseCode = new JSONObject(result).getJSONObject("response").optInt("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseCode;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// A null result or any code other than RESPONSE_SUCCESS stores false, overwriting an
		// earlier true.
		if (result != null && result == IResponseCode.RESPONSE_SUCCESS) {
			mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", true).commit();
		} else {
			mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", false).commit();
		}
	}

}
