package com.solrato.request.response;

import com.solrato.request.response.MyLoader.RequestType;

/**
 * Base of ResponseParser: the request type the reply answers and the object parsed from it.
 * The response stays null unless the reply was a success of a parsed type.
 */
public class WebResponse {

	private RequestType requestedUrl;
	private Object response;

	public RequestType getRequestedUrl() {
		return requestedUrl;
	}

	public void setRequestedUrl(RequestType requestedUrl) {
		this.requestedUrl = requestedUrl;
	}

	/**
	 * Callers cast it to the type the parser of their request type builds.
	 */
	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

}
