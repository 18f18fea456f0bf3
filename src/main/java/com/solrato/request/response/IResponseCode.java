/*
 * Reply codes compared with the "code" field of the server JSON; only RESPONSE_SUCCESS leads to
 * parsing a payload.
 */
package com.solrato.request.response;

public interface IResponseCode {
	public static final int RESPONSE_SUCCESS = 200;
	public static final int RESPONSE_ERROR = 201;
	public static final int RESPONSE_SESSION = 301;
	public static final int RESPONSE_JSON_ERROR = 401;
	public static final int RESPONSE_JSON_ERROR_NEXT = 403;
	public static final int RESPONSE_DATABASE_NOT_FOUND = 100;
}
