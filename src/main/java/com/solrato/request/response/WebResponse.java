package com.solrato.request.response;

import com.solrato.request.response.MyLoader.RequestType;

/**
 * Base of ResponseParser: the request type the reply answers and the object parsed from it.
 * The response stays null unless the reply was a success of a parsed type.
 */
public class WebResponse {

	private RequestType requestType;
	/**
	 * Null for failures and for unparsed types; check before casting, since the cast of null
	 * passes and only the later use throws.
	 */
	private Object response;

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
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
