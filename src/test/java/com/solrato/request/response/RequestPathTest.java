/*
 * Sends requests through MyLoader to the running backend and checks the codes ResponseParser reads
 * from the replies. A session from loginUser gets 200 until a logout is sent, and the same request
 * then gets 301. A wrong password gets 201 with no parsed response and the server's text in the
 * static ResponseParser.message.
 */
package com.solrato.request.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrato.AppTestCase;
import com.solrato.SolraTo;
import com.solrato.apputils.CommonUtils;
import com.solrato.itemproperty.UserInfo;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.MyLoader.RequestType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The app's request path (JsonUtils, MyLoader, RequestBuilder, ResponseParser) against the backend stand-in.
 */
public class RequestPathTest extends AppTestCase {

	private ResponseParser reply;

	/**
	 * Wraps the data JSON in a form field named "data" and posts it. The listener copies the
	 * parsed reply into the shared reply field, and settle() runs before that field is read.
	 */
	private ResponseParser load(RequestType type, String data) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("data", data);
		MyLoader loader = new MyLoader(RuntimeEnvironment.getApplication());
		loader.setOnLoadListener(new ILoadListener() {
			public void beforeLoading() {
			}

			public void afterLoadComplete(ResponseParser response) {
				reply = response;
			}
		});
		loader.setRequestType(type);
		// Cleared before each request so that a callback that never arrives gives null, not the
		// previous reply.
		reply = null;
		loader.startLoading(CommonUtils.URL_JSON, param);
		settle();
		return reply;
	}

	@Test
	public void theLoginSessionIsAcceptedUntilLogout() {
		String email = newEmail("path");
		UserInfo user = newUser("Path", "Finder", email, "secret");
		SolraTo.loginUser(user);
		assertEquals("Path", user.getUserProfile().getFname());
		assertEquals(200, load(RequestType.LOGIN, new JsonUtils().toSettingPage()).getResponseCode());

		load(RequestType.LOGOUT, new JsonUtils().toLogout());
		// The same request that gave 200 before the logout must now give 301.
		assertEquals(301, load(RequestType.LOGIN, new JsonUtils().toSettingPage()).getResponseCode());
	}

	@Test
	public void aWrongPasswordGivesTheServersMessage() {
		String email = newEmail("wrong");
		newUser("Wrong", "Pass", email, "secret");
		ResponseParser parser = load(RequestType.LOGIN, new JsonUtils().toLogin(email, "nope"));
		assertEquals(201, parser.getResponseCode());
		assertNull(parser.getResponse());
		assertEquals("Invalid email or password", ResponseParser.message);
	}
}
