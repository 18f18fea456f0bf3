package com.solrato.request.parser;

import android.content.Context;

import com.solrato.gcm.HttpPostRequest;

/**
 * Tells whether any network is connected, with the check HttpPostRequest makes before posting.
 * A null context (no activity) counts as not connected.
 */
public class CheckNetworkState {

	public static boolean isNetworkAvailable(Context context) {
		// A new HttpPostRequest is built on each call just to reach its check.
		return new HttpPostRequest(context).isNetworkAvailable();
	}

}
