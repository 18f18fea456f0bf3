package com.solrato.gcm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPostRequest {

	Context mContext;
	public HttpPostRequest(Context context) {
		mContext = context;
	}

	/**
	 * Returns the response body, the exception message (which may be null), or the fixed
	 * no-connection text. Callers get all three as one plain String.
	 */
	public String post(final String Url) {
		String result = null;
		if (isNetworkAvailable()) {
			// Creating HTTP client
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 7000;
			// 7000 ms to connect, then up to 7000 ms for each wait on data, so a slow reply can
			// take longer than 7 s in total.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 7000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			// Creating HTTP Post
			try {

				HttpPost httpPost = new HttpPost(Url);
				// Making HTTP Request
				BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);
				// Reading the response body
				HttpEntity entity = httpResponse.getEntity();
				result = EntityUtils.toString(entity);
			} catch (Exception e) {
				// writing exception to log
				e.printStackTrace();
				result = e.getMessage();
			} finally {
				// A new client is built per call and shut down here whether the request succeeded
				// or failed.
				httpclient.getConnectionManager().shutdown();
			}
		} else {
			result = "No internet connection available";
		}
		return result;
	}

	/**
	 * Same as post(String), but sends the pairs as a URL-encoded form body. A null list sends a
	 * POST with no body.
	 */
	public String post(final String Url, List<NameValuePair> values) {
		String result = null;
		if (isNetworkAvailable()) {
			// Creating HTTP client
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 7000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 7000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			// Creating HTTP Post
			try {

				HttpPost httpPost = new HttpPost(Url);
				if (values != null) {
					httpPost.setEntity(new UrlEncodedFormEntity(values));
				}
				// Making HTTP Request
				BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);
				// Reading the response body
				HttpEntity entity = httpResponse.getEntity();
				result = EntityUtils.toString(entity);
			} catch (Exception e) {
				// writing exception to log
				e.printStackTrace();
				result = e.getMessage();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		} else {
			result = "No internet connection available";
		}
		return result;
	}

	public boolean isNetworkAvailable() {
		// A null context counts as offline. Otherwise any connected network counts, whatever its
		// type.
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.isConnected())
					return true;
			}
		}
		return false;
	}

}
