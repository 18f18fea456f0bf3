/*
 * Background task that posts the device id and push key to a caller-given URL under caller-given
 * field names. It compares the raw reply text with an expected string and sets the
 * "isGcmRegisterToServer" preference from that.
 */
package com.solrato.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UnregisterOnServer extends AsyncTask<String, String, String> {

	/**
	 * Holds the reply text that counts as success; the constructor always replaces the empty
	 * default.
	 */
	String response = "";
	Context mContext;
	String device_id, device_id_value, gcm_id, gcm_id_value, mUrl;
	SharedPreferences mSharedPreferences;

	public UnregisterOnServer(Context context, String device_id, String device_id_value, String gcm_id, String gcm_id_value, String url, String response) {
		mContext = context;
		this.device_id = device_id;
		this.gcm_id = gcm_id;
		this.device_id_value = device_id_value;
		this.gcm_id_value = gcm_id_value;
		mUrl = url;
		this.response = response;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try { 

			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// Field names come from the constructor, so the form keys depend on the caller.
			values.add(new BasicNameValuePair(device_id, device_id_value));
			values.add(new BasicNameValuePair(gcm_id, gcm_id_value));
			result = new HttpPostRequest(mContext).post(mUrl, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The flag is cleared only when the reply equals the expected text, ignoring case. A null
		// result, or any other text including HttpPostRequest's error strings, leaves it true.
		boolean isRegister = true;
		if (result != null && result.equalsIgnoreCase(response)) {
			isRegister = false;
		} 
		mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", isRegister).commit();

	}

}
