package com.solrato.gcm;

import android.content.Context;

import com.solrato.request.parser.CheckNetworkState;

/**
 * The network check of CheckNetworkState for one context.
 */
public class ConnectionDetector {

	private Context mContext;

	public ConnectionDetector(Context context) {
		mContext = context;
	}

	/**
	 * Asks afresh on every call; nothing about the network is kept here.
	 */
	public boolean isConnectingToInternet() {
		return CheckNetworkState.isNetworkAvailable(mContext);
	}

}
