/*
 * Wraps an Apache HttpClient with fixed connect and read timeouts, sends POST requests and returns
 * the reply body as a string. Each post overload builds an HttpPost in the shared httpPost field,
 * executes it and reads the entity. On any exception it returns the exception's message instead of
 * a body, so callers cannot tell an error from a reply by type alone. closeConnection shuts down
 * the client's connection manager, and MyLoader calls it once per instance after that instance's
 * single request.
 */
package com.solrato.request.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/*
 * This class is used to call url on web 
 * 
 * post(String, List<NameValuePair>) is used to send a list of keys and values
 * as parameters to the url; if the list is null the url is called without them
 */

public class RequestBuilder {

	private HttpPost httpPost;
	private HttpClient httpclient;

	public RequestBuilder() {

		HttpParams httpParameters = new BasicHttpParams();
		
		// timeout in request
		int timeoutConnection = 7000;
		// A connection not made within 7000 ms throws inside execute.
		HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
	
		
		// Read timeout of 14000 ms: a wait for data longer than this throws, and post returns the
		// exception message.
		int timeoutSocket = 14000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		httpclient = new DefaultHttpClient(httpParameters);
	}

	// this is used to hit the url
	public String post(final String url) {

		HttpResponse httpResponse;
		String responseString = null;
		httpPost = null;
		try {
			httpPost = new HttpPost(url);
			httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			responseString = EntityUtils.toString(entity);

		} catch (final Exception e) {
			e.printStackTrace();
			// The message may be null, which ResponseParser treats the same as no data.
			responseString = e.getMessage();
		}
		return responseString;
	}

	public String post(final String url, final String params) {

		HttpResponse httpResponse;
		String responseString = null;
		// The params string becomes a path segment, not a form body: a url ending in "user" with
		// params "5" posts to ".../user/5".
		final String urlWithParams = url + "/" + params;
		httpPost = null;
		try {
			httpPost = new HttpPost(urlWithParams);
			httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			responseString = EntityUtils.toString(entity);
		} catch (final Exception e) {
			e.printStackTrace();
			responseString = e.getMessage();
		}
		return responseString;
	}

	public String post(final String Url, final List<NameValuePair> values) {

		HttpResponse httpResponse;
		String responseString = null;
		httpPost = null;

		try {
			httpPost = new HttpPost(Url);

			// A null list sends the POST with no entity.
			if (values != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(values));
			}

			httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);

			HttpEntity entity = httpResponse.getEntity();
			responseString = EntityUtils.toString(entity);
		} catch (final Exception e) {
			e.printStackTrace();
			responseString = e.getMessage();
		}

		return responseString;
	}

	public String post(final String Url, final HashMap<String, String> hashMap) {

		List<NameValuePair> values = null;

		// hashmap ko values me dala

		if (hashMap != null) {
			// Keys and values are copied into parallel lists and paired by index to build the form
			// fields.
			final List<String> KEY = new ArrayList<String>(hashMap.keySet());
			final List<String> VALUE = new ArrayList<String>(hashMap.values());
			values = new ArrayList<NameValuePair>();

			for (int i = 0; i < KEY.size(); i++) {
				values.add(new BasicNameValuePair(KEY.get(i), VALUE.get(i)));
			}

		}
		HttpResponse httpResponse;
		String responseString = null;
		httpPost = null;

		try {
			httpPost = new HttpPost(Url);

			// With a null map the POST goes out without a body.
			if (hashMap != null && values != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(values));
			}

			httpResponse = (BasicHttpResponse) httpclient.execute(httpPost);

			HttpEntity entity = httpResponse.getEntity();
			responseString = EntityUtils.toString(entity);
		} catch (final Exception e) {
			e.printStackTrace();
			responseString = e.getMessage();
		}

		return responseString;
	}

	// thsi is used to close the connection
	public void closeConnection() {
		try {
			// Shutdown releases the client's connections; any error here is only printed.
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();

		} catch (final Exception e) {
			e.printStackTrace();

		}
	}
	
}
