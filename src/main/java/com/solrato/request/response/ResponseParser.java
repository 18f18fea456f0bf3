/*
 * Turns a raw server reply into a response code, a shared message and, on success, a typed payload
 * chosen by request type. The constructor passes non-blank text to setData. setData reads the
 * reply's "response" value as a nested JSON object, takes its "code" and "message", and for code
 * 200 hands the object to setDataFromJson. That method dispatches on the request type to a
 * ParserResponse method and stores the result through setResponse.
 */
package com.solrato.request.response;

import android.util.Log;

import com.solrato.apputils.CommonUtils;
import com.solrato.apputils.JsonKeys;
import com.solrato.request.parser.ParserResponse;
import com.solrato.request.response.MyLoader.RequestType;

import org.json.JSONObject;

/* This class is used to get response from web 
 * RequestType requestType, parse the json sending from the web 
setData(String data, RequestType requestype) method is used to parse data
 * */

public class ResponseParser extends WebResponse implements IResponseCode,
		CommonUtils, JsonKeys {

	/**
	 * Stays -1 for null or blank data, a missing "code", or any parsing exception.
	 */
	private int responseCode = -1;
	/**
	 * Static, so it holds the message of the most recently parsed reply across all instances,
	 * whatever its code.
	 */
	public static String message="";

	public ResponseParser(RequestType requestType, String data) {

		setRequestType(requestType);
		if (data != null)
			if (data.trim().length() == 0) {
			} else {
				setData(data, requestType);
			}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setData(String data, RequestType type) {

		// checking data is null or not

		if (data != null) {
			Log.e("response", data);

			try {
				
				
				JSONObject object=new JSONObject(data);
				// A reply without a "response" key throws here and ends with code -1.
				String response=object.getString("response");
			

				if (response != null && response.length() > 0) {
					// The value is parsed a second time, so a reply like
					// {"response":"{\"code\":200}"} yields code 200.
					JSONObject jObj = new JSONObject(response);

					if (jObj != null && jObj.toString().length() > 0) {
						if (jObj.has("code")) {

							// Any reply code is kept, but only RESPONSE_SUCCESS goes on to set the
							// response; a success whose body fails to parse becomes -1 below.
							responseCode = jObj.getInt("code");
							message=jObj.optString("message");

							switch (responseCode) {
							case RESPONSE_SUCCESS:

								setDataFromJson(jObj, type);

								break;

							default:
								break;
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				responseCode = -1;
			}
		} else {

			Log.e("RequestBuilder",  "Couldn't get any data from the url");

		}
	}

	public void setDataFromJson(JSONObject jObj, RequestType type) {

		// Types not listed here, such as LOGOUT or FORGOT, leave the response unset. A null type
		// throws, and when this is called from setData its catch turns that into code -1.
		switch (type) {
		
		case SINGLE_CHALLENGE:
			setResponse(ParserResponse.getSingleChallengeRequest(jObj));
			break;
		case CLUB_LOCAION:
			setResponse(ParserResponse.getUserVenueListing(jObj));
			break;
		case USER_PROFILE:
			setResponse(ParserResponse.getUserProfile(jObj));
			break;
		case ALL_MESSAGE: 
			setResponse(ParserResponse.getAllMessage(jObj));
			break;
		case ANOTHER_REVIEWS:
			setResponse(ParserResponse.getAllOthersReviews(jObj));
			break;
		case CHAT_ID:
			setResponse(ParserResponse.getChatId(jObj));
			break;
		case SEND_REVIEWS:
			setResponse(ParserResponse.getSendsReview(jObj));
			break;
		case RATING:
			setResponse(ParserResponse.getSendsRating(jObj));
			break;
		case ALL_REVIEWS:
			setResponse(ParserResponse.getAllReviews(jObj));
			break;
		
		case CHAT:
			setResponse(ParserResponse.getChatListing(jObj));
			break;

		case LOGIN:
			setResponse(ParserResponse.getLoginPage(jObj));
			break;

		case SIGNUP:
			setResponse(ParserResponse.getSingUpPage(jObj));
			break;
		case GAMEDETAILS:
			setResponse(ParserResponse.getGAME(jObj));
			break;
		case MAPLISTING:
			setResponse(ParserResponse.getMapListing(jObj));
			break;
		case VENUE:
			setResponse(ParserResponse.getVenueListing(jObj));
			break;
		case CHALLENGEREQUEST:
			setResponse(ParserResponse.getChallengeRequest(jObj));
			break;
		case INSERT_VENUE:
			setResponse(ParserResponse.getNewVenueItem(jObj));
			break;
		case SEARCH_PLAYERS:
			setResponse(ParserResponse.getSearchPlayers(jObj));
			break;
		default:
			break;
		}
	}
}
