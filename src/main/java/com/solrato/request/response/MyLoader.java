/*
 * Runs one HTTP POST for each startLoading call on an AsyncTask. The listener gets beforeLoading
 * on the UI thread. The request and the JSON parsing then run in the background through a fresh
 * RequestBuilder and ResponseParser. The parsed result goes back to the listener on the UI thread,
 * if one is set, and then the connection is shut down. The request type should be set before
 * startLoading, because the background step reads it to choose how the reply is parsed.
 */
package com.solrato.request.response;

import android.content.Context;
import android.os.AsyncTask;

import com.solrato.apputils.CommonUtils;

import java.util.HashMap;

public class MyLoader implements CommonUtils {

	public enum RequestType {

		LOGOUT,FORGOT,SETTING_USER,ADD_ARCHIVED,DELETE_IMAGE,SINGLE_CHALLENGE, WINNER, CLUB_LOCAION, USER_PROFILE,ALL_MESSAGE, ANOTHER_REVIEWS, CHAT_ID, SEND_REVIEWS, RATING, ALL_REVIEWS,IMAGE, CHAT,LOGIN, SIGNUP, GAMEDETAILS, MAPLISTING, CHANGEPASSWORD,
		CHALLENEGENOW, VENUE,CHALLENGEREQUEST, CHALLENGEACCEPTED, SETTING,CHALLENGEDELTE,INSERT_VENUE,SEARCH_PLAYERS

	}

	/**
	 * When false, afterLoadComplete is never called, but the request still runs.
	 */
	private boolean isDialogVisible = true;
	private HashMap<String, String> params;
	Context mcContext;
	private String hitedUrl;
	private ILoadListener listener;
	private RequestType requestType;

	public MyLoader(Context context) {
		this.mcContext = context;
	}

	public MyLoader(Context context, boolean isDialogVisible) {
		this.mcContext = context;
		this.isDialogVisible = isDialogVisible;
	}

	public void setOnLoadListener(ILoadListener onLoadListener) {
		this.listener = onLoadListener;
	}

	public void startLoading(String url, HashMap<String, String> params) {

		this.hitedUrl = url;
		this.params = params;
		new Loader().execute();

	}

	class Loader extends AsyncTask<Void, Void, ResponseParser> {
		RequestBuilder builder;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			builder = new RequestBuilder();
			if (listener != null)
				listener.beforeLoading();

		}

		@Override
		protected ResponseParser doInBackground(Void... params) {
			System.out.println("url is " + hitedUrl + " " + hitedUrl.length());

			String response = null;

			// A null or empty map sends a bare POST with no form body; otherwise the entries
			// become form fields.
			if (MyLoader.this.params != null && MyLoader.this.params.size() > 0) {
				response = builder.post(hitedUrl, MyLoader.this.params);
			} else {
				response = builder.post(hitedUrl);
			}

			return new ResponseParser(requestType, response);
		}

		@Override
		protected void onPostExecute(ResponseParser result) {
			super.onPostExecute(result);
			if (isDialogVisible && listener != null) {

				listener.afterLoadComplete(result);

			}
			if (builder != null) {
				builder.closeConnection();
			}
		}

	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

}
