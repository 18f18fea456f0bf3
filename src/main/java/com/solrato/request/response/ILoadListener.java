/*
 * Callbacks run before a request starts and after its reply is parsed.
 */
package com.solrato.request.response;

public interface ILoadListener {
	void beforeLoading();

	void afterLoadComplete(ResponseParser result);
}
