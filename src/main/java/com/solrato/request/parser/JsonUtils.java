/*
 * Builds the JSON request bodies the app sends for login, sign-up, listings, venues, challenges,
 * chat, ratings, reviews, profile and logout, and returns each one as a string. Every builder
 * fills the same envelope: a "request" object with an operation type and devicetype "A", an
 * optional "requestinfo" object with that call's own fields, and usually a "sessioninfo" object
 * read from the logged-in user's auth data held by SolraTo. Builders that read SolraTo return null
 * when it holds no user info, so a login must have stored that info before they are called.
 * Failures are printed and swallowed, and the method then returns whatever the envelope held,
 * often "{}".
 */
package com.solrato.request.parser;

import android.util.Log;

import com.solrato.SolraTo;
import com.solrato.apputils.IConstant;
import com.solrato.itemproperty.SignupPage;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

/**
 * Holds no fields; every method builds fresh JSONObjects, so one instance can be reused for any
 * call. Callers of the session-bound methods must handle three results: a full JSON string, null
 * when SolraTo has no user info, and "{}" when something inside the try threw before the outer
 * keys were attached.
 */
public class JsonUtils implements IConstant {

    /**
     * One of only three builders that never touch SolraTo, so it works before any user info
     * exists. Email and password go in exactly as given. With Android's JSONObject, putting a null
     * value removes the key, so a null argument leaves that field out rather than sending null.
     */
    public String toLogin(String email, String password) {
        // Created outside the try so the return after the catch can always call toString on it,
        // even when a put inside the try failed.
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "userlogin");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("email", email);
            requestinfo.put("password", password);



            // The outer keys are attached only after both inner objects are complete, so an
            // exception while filling them leaves jsonParent empty and the method returns "{}".
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);

        } catch (Exception e) {
            // Only prints the trace; nothing is rethrown, so callers cannot tell a failure from
            // success except by inspecting the returned string.
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Reads five getters from the SignupPage and sends them under the server keys, with the date
     * of birth under "DOB". A null signupPage throws a NullPointerException at the first getter,
     * which the catch absorbs, and the method returns "{}". Like toLogin it needs no session.
     */
    public String toSignUp(SignupPage signupPage) {
        JSONObject jsonParent = new JSONObject();


        try {
            JSONObject request = new JSONObject();
            request.put("type", "registration");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            // The getter names are used as they stand; each value is copied into the key beside
            // it, so a getter that returns null drops that key from the body.
            requestinfo.put("fname", signupPage.getSignupFname());
            requestinfo.put("lname", signupPage.getSignLname());
            requestinfo.put("email", signupPage.getSignEmail());
            requestinfo.put("password", signupPage.getSignPassword());
            requestinfo.put("DOB", signupPage.getSignDob());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Asks for the "menu" listing around the given position, with a fixed index range. It returns
     * null if no user info is stored. A null latLong throws at the latitude read before the login
     * check is reached, so that case yields "{}" even when no one is logged in.
     */
    public String toHomePage(LatLng latLong) {

        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "menu");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            // Both bounds are sent as the strings "1" and "4", not as numbers, and they are the
            // same on every call.
            requestinfo.put("start_index", "1");
            requestinfo.put("end_index", "4");
            // Appending "" turns the double into its Java string form, so a latitude of 40.0 is
            // sent as the JSON string "40.0". toGameVenue instead sends the number, which
            // Android's JSONObject prints as 40.
            requestinfo.put("user_lat", latLong.latitude + "");
            requestinfo.put("user_long", latLong.longitude + "");


            // The check runs after requestinfo is filled, so that work is discarded when no user
            // is stored. Returning null here, rather than "{}", lets a caller tell "not logged in"
            // apart from a failure inside the try.
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            // Each session field is read through getUserInfo().getAuth() again. If getAuth returns
            // null, the NullPointerException is caught, and since jsonParent is still empty the
            // method returns "{}".
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Requests the map listing for one game at the user's position. The login check comes before
     * requestinfo here because requestinfo itself needs the user id.
     */
    public String toMapListing(LatLng latLong,String gameId) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "map_listing");
            request.put("devicetype", "A");
            // Placed first because the next object reads getUserInfo(). Without this ordering, a
            // missing user would throw at that read and come back as "{}" instead of null.
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject requestinfo = new JSONObject();
            // The user id is sent twice, here in requestinfo and again in sessioninfo, both read
            // from the same auth object.
            requestinfo.put("user_id",SolraTo.getUserInfo().getAuth().getUserId());
            requestinfo.put("game_id",gameId);
            requestinfo.put("user_lat", latLong.latitude + "");
            requestinfo.put("user_long", latLong.longitude + "");

            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * The three password strings are passed through unchanged. No comparison of the new and
     * confirmation values happens here, so a mismatch reaches the receiver as sent.
     */
    public String toChangePassword(String currentPasswrd, String newPasswrd, String confirmPasswrd) {
        JSONObject jsonParent = new JSONObject();


        try {
            JSONObject request = new JSONObject();
            request.put("type", "change_password");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("password", currentPasswrd);
            requestinfo.put("new_password", newPasswrd);
            requestinfo.put("confirm_new_password", confirmPasswrd);

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Mixes types: the two coordinates and spinnerDistance are Doubles and go out as JSON numbers,
     * while the rest are strings. A null Double leaves its key out. A NaN or infinite Double makes
     * Android's JSONObject throw JSONException, which is caught, and the method returns "{}". It
     * returns null when no user info is stored.
     */
    public String toChallengeNow(String other_id, Double match_lat, Double match_long, String match_loctaion, String match_game_id, String match_date, String match_time, String venue_game_id, String bet_amount, Double spinnerDistance) {
        JSONObject jsonParent = new JSONObject();
        try {
        JSONObject request = new JSONObject();
        request.put("type", "challenge_for_match");
        request.put("devicetype", "A");


        JSONObject requestinfo = new JSONObject();
        requestinfo.put("other_player_id", other_id);
        // A Double such as 51.5 is written as the number 51.5. A whole value such as 10.0 is
        // written as 10, because Android's JSONObject prints doubles equal to their long value
        // without a fraction.
        requestinfo.put("match_lat", match_lat);
        requestinfo.put("match_long", match_long);
        // The parameter named match_loctaion is sent under the key "location_name".
        requestinfo.put("location_name", match_loctaion);
        requestinfo.put("game_id", match_game_id);
        requestinfo.put("match_date", match_date);
        requestinfo.put("match_time", match_time);
        requestinfo.put("game_venue_id", venue_game_id);
        requestinfo.put("bet_amount", bet_amount);
        // Sent under "preferred_distance" as a number, the same way toUpdateDistance sends its
        // Double under "distance".
        requestinfo.put("preferred_distance", spinnerDistance);

        if (SolraTo.getUserInfo() == null) {
            Log.e("", "User Not Logged In");
            return null;
        }
        JSONObject sessioninfo = new JSONObject();
        sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
        sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
        sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

        jsonParent.put("request", request);
        jsonParent.put("requestinfo", requestinfo);
        jsonParent.put("sessioninfo", sessioninfo);


    } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Asks for venues of one game near a position. It uses the keys "lat" and "long", unlike the
     * "user_lat" and "user_long" of the home and map builders. It returns null when no user info
     * is stored.
     */
    public String toGameVenue(LatLng latLong,String game_name) {
        JSONObject jsonParent = new JSONObject();



        try {
            JSONObject request = new JSONObject();
            request.put("type", "games_venue");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("game",game_name );
            // put with a primitive double stores a number, so latitude 40.0 is printed as 40 and
            // 40.25 as 40.25. A null latLong throws here, which is caught, and the method returns
            // "{}".
            requestinfo.put("lat", latLong.latitude);
            requestinfo.put("long", latLong.longitude);


            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Sends seven strings for a new venue. isPrivate goes out under the key "private" as a string,
     * whatever text the caller passes, so "true" and "1" reach the receiver differently.
     */
    public String toInsertVenue(String name, String address, String city, String state, String zipcode, String category, String isPrivate) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "insert_venue");
            request.put("devicetype", "A");
            JSONObject requestinfo = new JSONObject();
            requestinfo.put("name", name);
            requestinfo.put("address", address);
            requestinfo.put("city", city);
            requestinfo.put("state", state);
            requestinfo.put("zipcode", zipcode);
            requestinfo.put("category", category);
            requestinfo.put("private", isPrivate);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Has no requestinfo: the session block is the only caller-specific data, so the envelope
     * holds just "request" and "sessioninfo". The type string "challege_request" is sent exactly
     * as written.
     */
    public String toChallengeRequest() {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "challege_request");
            request.put("devicetype", "A");
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Sends a match id and the caller's response text under "match_id" and "response". It returns
     * null when no user info is stored.
     */
    public String toChallengeAccepted(String acceted_match_id, String accepted_response) {

        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "response_of_challenge");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            // The parameter acceted_match_id is used as it stands; only its value matters to the
            // body.
            requestinfo.put("match_id", acceted_match_id);
            requestinfo.put("response", accepted_response);

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Updates the profile's game, names and date of birth. Email and password are not part of this
     * body. The date goes under "DOB", the same key toSignUp uses.
     */
    public String toSetting(String fName, String lName, String dob, String gameId ) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "update_profile");
            request.put("devicetype", "A");
            JSONObject requestinfo = new JSONObject();
            requestinfo.put("game_id", gameId);
            requestinfo.put("fname", fName);
            requestinfo.put("lname", lName);
            requestinfo.put("DOB", dob);


            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Sends all five search criteria as given. An empty string is sent as "", while a null drops
     * its key, so those two cases reach the receiver differently.
     */
    public String toSearchPlayers(String fName, String lName, String city, String state, String zipcode) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "search_players");
            request.put("devicetype", "A");


            JSONObject requestinfo = new JSONObject();
            requestinfo.put("fname", fName);
            requestinfo.put("lname", lName);
            requestinfo.put("city", city);
            requestinfo.put("state",state );
            requestinfo.put("zipcode", zipcode);


            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * The parameter game_request_id is sent under the key "match_id", the same key
     * toChallengeAccepted and toAddArchived use.
     */
    public String toChallengeDelete(String game_request_id) {
        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "delete_game_request");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("match_id",game_request_id );

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Only the receiver and the text are in requestinfo. The sender is identified solely through
     * the session block.
     */
    public String toChatService(String other_id, String message) {

        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "send_message");
            request.put("devicetype", "A");
            JSONObject requestinfo = new JSONObject();
            requestinfo.put("chat_message",message);
            requestinfo.put("receiver_id",other_id);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Uses the same "receiver_id" key as toChatService, so one id serves both sending to and
     * fetching from a conversation partner.
     */
    public String toChatFetchMessage(String other_id) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "fetch_message");
            request.put("devicetype", "A");
            JSONObject requestinfo = new JSONObject();
            requestinfo.put("receiver_id",other_id);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Places the whole image string verbatim under "image_data", so the returned body is at least
     * as long as that string. Android's JSONObject writes each "/" as "\/", so data containing
     * slashes comes out longer than the input.
     */
    public String toUploadImage(String uploading_image_string) {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "upload_image");
            request.put("devicetype", "A");
            JSONObject requestinfo = new JSONObject();
            requestinfo.put("image_data", uploading_image_string);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Has no requestinfo and identifies the user only through the session. toAnotherPlayerReviews
     * is the variant that adds "another_player_id".
     */
    public String toAllReviews() {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "fetch_review");
            request.put("devicetype", "A");
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("sessioninfo", sessioninfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * The float rating is widened to double before it is stored. It returns null when no user info
     * is stored.
     */
    public String toRatingUser(float ratingUsr, String otherid) {

        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "submit_rating");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("another_player_id", otherid);
            // Widening keeps halves exact but not every decimal: 4.5f is sent as 4.5, while 3.7f
            // becomes 3.700000047683716.
            requestinfo.put("rating", ratingUsr);

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Pairs the review text with the target player id under "another_player_id", the key
     * toRatingUser also uses.
     */
    public String toSendReviews(String reviews, String otherId) {
        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "submit_review");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("another_player_id", otherId);
            requestinfo.put("review", reviews);

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Never reads SolraTo: the session values come from the parameters, so it never returns null
     * and can build a body when no user info is stored. The parameter order (userId, loginTime,
     * sessionId) is the reverse of the key order below, and all three are strings, so swapped
     * arguments go out under the wrong keys without any error.
     */
    public String toChatSingleMgs(String messageId, String userId, String loginTime, String sessionId) {
        JSONObject jsonParent = new JSONObject();
        try {
        JSONObject request = new JSONObject();
        request.put("type", "chat_message");
        request.put("devicetype", "A");

        JSONObject requestinfo = new JSONObject();
        requestinfo.put("msg_id", messageId);


        // Any of the three being null drops that key. That is the only way the session block can
        // be incomplete here, since no auth object is read.
        JSONObject sessioninfo = new JSONObject();
        sessioninfo.put("session_id", sessionId);
        sessioninfo.put("login_time", loginTime);
        sessioninfo.put("user_id", userId);

        jsonParent.put("request", request);
        jsonParent.put("requestinfo", requestinfo);
        jsonParent.put("sessioninfo", sessioninfo);

    } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Fetches reviews for the given player id. It returns null when no user info is stored and
     * "{}" if a put throws.
     */
    public String toAnotherPlayerReviews(String otherId) {
        JSONObject jsonParent = new JSONObject();
        try {
        JSONObject request = new JSONObject();
        request.put("type", "fetch_another_player_review");
        request.put("devicetype", "A");

        JSONObject requestinfo = new JSONObject();
        requestinfo.put("another_player_id", otherId);


            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
        sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
        sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
        sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());


        jsonParent.put("request", request);
        jsonParent.put("requestinfo", requestinfo);
        jsonParent.put("sessioninfo", sessioninfo);

    } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

            /**
             * The parameter clubLocation is sent under "venue_id", so callers must pass a venue id
             * here, not a place name.
             */
            public String toParticularGameVenue(String clubLocation) {

            JSONObject jsonParent = new JSONObject();
            try {
                JSONObject request = new JSONObject();
                request.put("type", "view_venue");
                request.put("devicetype", "A");

                JSONObject requestinfo = new JSONObject();
                requestinfo.put("venue_id", clubLocation);


                if (SolraTo.getUserInfo() == null) {
                    Log.e("", "User Not Logged In");
                    return null;
                }
                JSONObject sessioninfo = new JSONObject();
                sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
                sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
                sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
                jsonParent.put("request", request);
                jsonParent.put("requestinfo", requestinfo);
                jsonParent.put("sessioninfo", sessioninfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonParent.toString();
    }

    /**
     * Has no requestinfo; the type "fetch_last_message" plus the session block make up the whole
     * body.
     */
    public String toAllMessage() {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "fetch_last_message");
            request.put("devicetype", "A");
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("sessioninfo", sessioninfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Looks up one player by the id sent under "player_id". It returns null when no user info is
     * stored.
     */
    public String toParticularUserName(String playerId) {

        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "view_user");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("player_id", playerId);


            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * The winner id comes from the userId parameter and is independent of the session's "user_id".
     * challenge_status is passed through as whatever string the caller supplies.
     */
    public String toWinnerDeclare(String matchId, String challengeStatus, String userId) {

        JSONObject jsonParent = new JSONObject();
        try {

            JSONObject request = new JSONObject();
            request.put("type", "declare_winner");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("match_id", matchId);
            requestinfo.put("challenge_status", challengeStatus);
            requestinfo.put("winner_id", userId);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * A null Double drops the "distance" key. NaN or infinity throws JSONException, which is
     * caught, and the method returns "{}". A value of 25.0 is printed as 25, while 2.5 stays 2.5.
     */
    public String toUpdateDistance(Double spinnerDistance) {
        JSONObject jsonParent = new JSONObject();

        try {

            JSONObject request = new JSONObject();
            request.put("type", "update_distance");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("distance", spinnerDistance);
            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());
            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Fetches one match by id under "match_id". It returns null when no user info is stored.
     */
    public String toSingleChallenge(String match_id) {

        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "fetch_match");
            request.put("devicetype", "A");

            JSONObject requestinfo = new JSONObject();
            requestinfo.put("match_id", match_id);

            if (SolraTo.getUserInfo() == null) {
                Log.e("", "User Not Logged In");
                return null;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Has no requestinfo, so the session alone decides whose image the request concerns.
     */
    public String toDeleteImage() {

        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "delete_image");
            request.put("devicetype", "A");

            if(SolraTo.getUserInfo() == null){
                Log.e("", "User Not Logged In");
                return null ;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);

            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Has no requestinfo. The type "archive_challege_request" is sent exactly as written, as in
     * toChallengeRequest.
     */
    public String toChallengeArchived() {
        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "archive_challege_request");
            request.put("devicetype", "A");

            if(SolraTo.getUserInfo() == null){
                Log.e("", "User Not Logged In");
                return null ;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id",SolraTo.getUserInfo().getAuth().getSessionId() );
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id",  SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);

            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Reads the profile with type "user_profile"; toSetting writes it back with "update_profile".
     * Only the session block is sent.
     */
    public String toSettingPage() {

        JSONObject jsonParent = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            request.put("type", "user_profile");
            request.put("devicetype", "A");

            if(SolraTo.getUserInfo() == null){
                Log.e("", "User Not Logged In");
                return null ;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);

            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonParent.toString();
    }

    /**
     * Sends one match id for archiving. It returns null when no user info is stored.
     */
    public String toAddArchived(String match_id) {
        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "add_to_archive");
            request.put("devicetype", "A");


            JSONObject requestinfo = new JSONObject();
            requestinfo.put("match_id", match_id);


            if(SolraTo.getUserInfo() == null){
                Log.e("", "User Not Logged In");
                return null ;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("requestinfo", requestinfo);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }

    /**
     * Needs the stored user info like the other session builders, so the body must be built before
     * that info is cleared. Building it afterwards returns null instead of a logout request.
     */
    public String toLogout() {
        JSONObject jsonParent = new JSONObject();

        try {
            JSONObject request = new JSONObject();
            request.put("type", "logout");
            request.put("devicetype", "A");

            if(SolraTo.getUserInfo() == null){
                Log.e("", "User Not Logged In");
                return null ;
            }
            JSONObject sessioninfo = new JSONObject();
            sessioninfo.put("session_id", SolraTo.getUserInfo().getAuth().getSessionId());
            sessioninfo.put("login_time", SolraTo.getUserInfo().getAuth().getLoginTime());
            sessioninfo.put("user_id", SolraTo.getUserInfo().getAuth().getUserId());

            jsonParent.put("request", request);
            jsonParent.put("sessioninfo", sessioninfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParent.toString();
    }
}
