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
		Integer results = null;

		try { 
			JSONObject jsonobject_one = new JSONObject();
			try {
				jsonobject_one.put("type", "push_registration");
				jsonobject_one.put("devicetype", "A");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject jsonobject_TWO = new JSONObject();
			try {
				jsonobject_TWO.put("app_version", "2.0");
				jsonobject_TWO.put("device_id", device_id_value);
				jsonobject_TWO.put("registration_key", gcm_id_value);
				jsonobject_TWO.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("request", jsonobject_one);
				jsonobject.put("requestinfo", jsonobject_TWO);
			} catch (JSONException ee) {
				ee.printStackTrace();
			}

			String json = jsonobject.toString();

			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("data", json));
			
			String result = new HttpPostRequest(mContext).post(CommonUtils.URL_JSON, values);
			Log.e("response", "" + result);
			//{"response":  {  "code": "200" , "message": "success"} }
			results = new JSONObject(result).getJSONObject("response").optInt("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result != null && result == IResponseCode.RESPONSE_SUCCESS) {
			mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", true).commit();
		} else {
			mSharedPreferences.edit().putBoolean("isGcmRegisterToServer", false).commit();
		}
	}

}
