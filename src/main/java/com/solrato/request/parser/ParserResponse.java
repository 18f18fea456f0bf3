/*
 * Turns server JSON responses into the app's model objects: each static method reads one fixed
 * top-level key of the decoded response and builds either a single model or an ArrayList of
 * models, returned typed as Object. Array and nested-object values are fetched with getString,
 * which in Android's org.json yields their JSON text, and are then re-parsed into a JSONArray or
 * JSONObject. The parsers read and write no shared state, so they can be called in any order. From
 * getGAME onward, a null input is logged and gives null, and a JSONException stops the parse so
 * the method returns whatever it had built by then, which is null if the container was never
 * created.
 */
package com.solrato.request.parser;

import android.util.Log;

import com.solrato.adapter.itemproperty.AllMessage;
import com.solrato.adapter.itemproperty.AllOthersReviews;
import com.solrato.adapter.itemproperty.ChallenegeRequest;
import com.solrato.adapter.itemproperty.Chat;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.adapter.itemproperty.GameIdUser;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.SendRating;
import com.solrato.adapter.itemproperty.SendsReviews;
import com.solrato.adapter.itemproperty.SignUpSucces;
import com.solrato.adapter.itemproperty.VenueListing;
import com.solrato.apputils.JsonKeys;
import com.solrato.itemproperty.Review;
import com.solrato.itemproperty.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every key read below is a string literal inside its method. Every parser returns Object, so
 * callers cast the result to the type the method builds, for example ArrayList<MapListing> from
 * getMapListing or VenueListing from getNewVenueItem.
 */
public class ParserResponse implements JsonKeys {
    public static String message = "";
    


    /**
     * The SignUpSucces is created before "message" is read, so a missing key still returns a
     * non-null instance with no message set. Because every Exception is caught, even a null
     * argument gives that empty instance: the NullPointerException is swallowed.
     */
    public static Object getSingUpPage(JSONObject jsonObject) {
        SignUpSucces signUpSucces = null;
        try
        {
            signUpSucces = new SignUpSucces();
            signUpSucces.setMessage(jsonObject.getString("message"));
        }
        catch (Exception e)
        {

        }
        return signUpSucces;
    }

    /**
     * Reads message, review_count and given_review in that order and swallows any exception, so a
     * failure returns the partly filled SendsReviews. For example, a response lacking
     * "given_review" yields an object with only the message and count set.
     */
    public static Object getSendsReview(JSONObject jsonObject) {
        SendsReviews sendsReviews = null;
        try
        {
            sendsReviews = new SendsReviews();
            sendsReviews.setMessage(jsonObject.getString("message"));
            sendsReviews.setReviewsCount(jsonObject.getString("review_count"));
            sendsReviews.setGivenReviews(jsonObject.getString("given_review"));
        }
        catch (Exception e)
        {

        }
        return sendsReviews;
    }

    /**
     * getLong accepts numbers and numeric strings and drops any fraction, so 4.5 and "4.5" both
     * become 4. If the read fails, the returned SendRating has no rating set.
     */
    public static Object getSendsRating(JSONObject jsonObject) {
        SendRating sendRating = null;
        try
        {
            sendRating = new SendRating();
            sendRating.setUserRating(jsonObject.getLong("rating"));
        }
        catch (Exception e)
        {

        }
        return sendRating;
    }

    /**
     * All field reading is delegated to the UserInfo constructor. Null input, or any exception
     * thrown by that constructor, gives null rather than a half-built user.
     */
    public static Object getLoginPage(JSONObject jsonObject) {
        UserInfo userInfo = null;
        if (jsonObject != null) {
            try {
                userInfo = new UserInfo(jsonObject);
            } catch (Exception e) {

            }

        }

        return userInfo;
    }

    /**
     * Builds the game list from "game_list", an array of objects that each need "id" and
     * "game_name".
     */
    public static Object getGAME(JSONObject jsonObject) {
        ArrayList<GameCards> arrayList = null;
        if (jsonObject != null) {
            try {
                jsonObject.getString("game_list");

                // For an array value, getString yields its JSON text, e.g.
                // [{"id":"1","game_name":"Chess"}]. An empty string skips parsing and leaves the
                // result null, while "[]" gives an empty list.
                if (jsonObject.getString("game_list").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("game_list"));
                    // The list exists before the loop starts. If entry i lacks a field, the catch
                    // returns the entries 0 to i-1 already added.
                    arrayList = new ArrayList<GameCards>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GameCards gameCards = new GameCards();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        gameCards.setGameId(jsonObject1.getString("id"));
                        gameCards.setGameName(jsonObject1.getString("game_name"));
                        arrayList.add(gameCards);
                    }

                } else {
                    jsonObject.getString("game_list");
                }


            } catch (JSONException e) {
                // The error is only printed, so the caller gets null or a shorter list and no
                // other signal.
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }

    /**
     * Parses the "map_listing" array of players into MapListing entries, one per element, each
     * carrying its own list of preferred games.
     */
    public static Object getMapListing(JSONObject jsonObject) {
        ArrayList<MapListing> arrayList = null;
        if (jsonObject != null) {
            try {
                // Every key read with getString, getDouble, getInt, getLong or getBoolean is
                // required. One missing or mistyped field aborts the whole parse, and the list
                // keeps only the players before it.
                if (jsonObject.getString("map_listing").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("map_listing"));
                    arrayList = new ArrayList<MapListing>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MapListing mapListing = new MapListing();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        mapListing.setMapId(jsonObject1.getString("id"));
                        mapListing.setMapFname(jsonObject1.getString("fname"));
                        mapListing.setMapLname(jsonObject1.getString("lname"));
                        mapListing.setFullName(jsonObject1.getString("full_name"));
                        // getDouble also accepts numeric strings, so "12.5" and 12.5 give the same
                        // coordinate.
                        mapListing.setMapLat(jsonObject1.getDouble("current_lat"));
                        mapListing.setMapLong(jsonObject1.getDouble("current_long"));
                        mapListing.setMapCategoryNAme(jsonObject1.getString("catergory_name"));
                        // game_id must be numeric or a numeric string; getInt truncates any
                        // fraction.
                        mapListing.setMapGameID(jsonObject1.getInt("game_id"));
                        mapListing.setMapImage(jsonObject1.getString("image"));
                        mapListing.setMapDistance(jsonObject1.getDouble("distance"));
                        mapListing.setMapChallengedbyothers(jsonObject1.getString("challenged_by_others"));
                        mapListing.setMapChallengesaccepted(jsonObject1.getString("challenges_accepted"));
                        mapListing.setMapChallengedOthers(jsonObject1.getString("challenged_others"));
                        mapListing.setMapDOB(jsonObject1.getString("DOB"));
                        // getBoolean accepts true or false, or the strings "true" and "false" in
                        // any case. Any other value, such as 1, throws and aborts the parse.
                        mapListing.setMapPostReviews(jsonObject1.getBoolean("can_post_review"));
                        mapListing.setMapPostRating(jsonObject1.getBoolean("can_give_rating"));
                        mapListing.setRating(jsonObject1.getLong("rating"));
                        mapListing.setReviewCount(jsonObject1.getString("review_count"));
                        // given_rating is either the literal false, which getString reads back as
                        // "false" and compares case-insensitively, or an object. Only the object
                        // form is parsed. If the key is absent, getString throws outside the inner
                        // try and the whole parse stops.
                        if (!jsonObject1.getString("given_rating").equalsIgnoreCase("false")) {
                            // The inner try keeps a bad rating object from dropping the player:
                            // the error is printed and the entry is still added, without a rating
                            // user.
                            try {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("given_rating");
                                mapListing.setRatingUser(new SendRating(jsonObject2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Unlike given_rating, this value is trimmed first, so " false " also
                        // counts as no review. The key itself must still be present.
                        if (!jsonObject1.getString("given_review").trim().equalsIgnoreCase("false")) {
                            try {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("given_review");
                                mapListing.setReview(new Review(jsonObject2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A missing key or a non-array value throws and ends the whole listing
                        // parse. An empty array [] gives an empty games list.
                        JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("user_preferred_game"));

                        // A fresh list is created per player, so players never share GameIdUser
                        // lists.
                        ArrayList<GameIdUser> userArrayList = new ArrayList<GameIdUser>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            GameIdUser gameIdUser = new GameIdUser();
                            JSONObject jsonObjectInside  = jsonArray1.getJSONObject(j);
                            gameIdUser.setGameId(jsonObjectInside.getString("game_id"));
                            gameIdUser.setUserId(jsonObjectInside.getString("user_id"));
                            userArrayList.add(gameIdUser);
                        }
                        mapListing.setGameIdUsers(userArrayList);
                        // The player is added only after every field and the nested games have
                        // parsed, so a failing player is never half-present in the result.
                        arrayList.add(mapListing);
                    }

                } else {
                    jsonObject.getString("map_listing");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }

    /**
     * Parses the "location" array of venues. Each element needs id, name, lat, long, address,
     * city, state, distance and zipcode, or the parse stops with the earlier venues kept.
     */
    public static Object getVenueListing(JSONObject jsonObject) {
        ArrayList<VenueListing> arrayList = null;
        if (jsonObject != null) {
            try {
                // An empty string leaves the result null, while "[]" gives an empty list, so
                // callers need both checks.
                if (jsonObject.getString("location").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("location"));
                    arrayList = new ArrayList<VenueListing>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VenueListing venueListing = new VenueListing();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        venueListing.setMapId(jsonObject1.getString("id"));
                        venueListing.setMapCategoryName(jsonObject1.getString("name"));
                        venueListing.setMapLat(jsonObject1.getDouble("lat"));
                        // The longitude key is the word "long". A non-numeric value makes
                        // getDouble throw and aborts the remaining venues.
                        venueListing.setMapLong(jsonObject1.getDouble("long"));
                        venueListing.setMapAddress(jsonObject1.getString("address"));
                        venueListing.setMapCity(jsonObject1.getString("city"));
                        venueListing.setMapState(jsonObject1.getString("state"));
                        venueListing.setMapDistance(jsonObject1.getDouble("distance"));
                        venueListing.setMapZipcode(jsonObject1.getString("zipcode"));
                        arrayList.add(venueListing);
                    }

                } else {
                    jsonObject.getString("location");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }

    /**
     * Reads the same "location" key as getVenueListing but expects a single object. An array there
     * makes the JSONObject constructor throw, and the result stays null.
     */
    public static Object getNewVenueItem(JSONObject jsonObject) {
        VenueListing venueListing = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("location").length() > 0) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("location"));
                    // The VenueListing is assigned before its fields are read, so a missing field
                    // returns a venue holding only the fields read before it.
                    venueListing = new VenueListing();
                    venueListing.setMapId(jsonObject1.getString("id"));
                    venueListing.setMapCategoryName(jsonObject1.getString("name"));
                    venueListing.setMapLat(jsonObject1.getDouble("lat"));
                    venueListing.setMapLong(jsonObject1.getDouble("long"));
                    venueListing.setMapAddress(jsonObject1.getString("address"));
                    venueListing.setMapCity(jsonObject1.getString("city"));
                    venueListing.setMapState(jsonObject1.getString("state"));
                    venueListing.setMapDistance(jsonObject1.getDouble("distance"));
                    venueListing.setMapZipcode(jsonObject1.getString("zipcode"));

                } else {
                    jsonObject.getString("location");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return venueListing;
    }

    /**
     * Merges two arrays into one list: every "request_to" entry first, tagged REQUEST_TO, then
     * every "request_by" entry, tagged REQUEST_BY. Callers can tell them apart by type rather than
     * position.
     */
    public static Object getChallengeRequest(JSONObject jsonObject) {
        ArrayList<ChallenegeRequest> arrayList = null;
        if (jsonObject != null) {
            try {
                // Both keys must exist. If "request_to" is missing, getString throws before
                // "request_by" is looked at, and null is returned even when "request_by" holds
                // data.
                if (jsonObject.getString("request_to").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("request_to"));
                    arrayList = new ArrayList<ChallenegeRequest>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChallenegeRequest requestTo = new ChallenegeRequest();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        requestTo.setRequestType(RequestType.REQUEST_TO);
                        requestTo.setUserId(jsonObject1.getString("user_id"));
                        requestTo.setRequestId(jsonObject1.getString("id"));
                        requestTo.setRequestLocation(jsonObject1.getString("location_name"));
                        requestTo.setRequestBet(jsonObject1.getString("bet"));
                        requestTo.setUserId(jsonObject1.getString("user_id"));
                        requestTo.setRequestFname(jsonObject1.getString("fname"));
                        requestTo.setRequestLname(jsonObject1.getString("lname"));
                        requestTo.setRequestChallengeStatus(jsonObject1.getString("challenge_status"));
                        requestTo.setRequestMatchDate(jsonObject1.getString("match_date"));
                        requestTo.setRequestMatchTime(jsonObject1.getString("match_time"));
                        requestTo.setRequestGameName(jsonObject1.getString("game_name"));
                        requestTo.setRequestWinnerId(jsonObject1.getString("winner_id"));
                        requestTo.setGameId(jsonObject1.getInt("game_id"));
                        requestTo.setRequestSecond(jsonObject1.getLong("seconds"));
                        requestTo.setRequestGameVenueId(jsonObject1.getString("game_venue_id"));
                        // preferred_distance is read for both directions here, but
                        // getSingleChallengeRequest does not read it.
                        requestTo.setDistancePrefred(jsonObject1.getString("preferred_distance"));
                        // Added only after every read for this entry succeeds.
                        arrayList.add(requestTo);
                    }

                } else {
                    jsonObject.getString("request_to");
                }
                // A missing "request_by" key, or a bad entry in it, throws. The caller then gets
                // the REQUEST_TO entries plus any REQUEST_BY entries added before the failure.
                if (jsonObject.getString("request_by").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("request_by"));
                    // "request_to" may have been empty, leaving the list unset
                    if (arrayList == null) {
                        arrayList = new ArrayList<ChallenegeRequest>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChallenegeRequest requestBy = new ChallenegeRequest();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        requestBy.setRequestType(RequestType.REQUEST_BY);
                        requestBy.setUserId(jsonObject1.getString("user_id"));
                        requestBy.setRequestId(jsonObject1.getString("id"));
                        requestBy.setRequestFname(jsonObject1.getString("fname"));
                        requestBy.setRequestLname(jsonObject1.getString("lname"));
                        requestBy.setRequestWinnerId(jsonObject1.getString("winner_id"));
                        requestBy.setRequestLocation(jsonObject1.getString("location_name"));
                        requestBy.setRequestBet(jsonObject1.getString("bet"));
                        requestBy.setRequestChallengeStatus(jsonObject1.getString("challenge_status"));
                        requestBy.setRequestMatchDate(jsonObject1.getString("match_date"));
                        requestBy.setGameId(jsonObject1.getInt("game_id"));
                        requestBy.setRequestMatchTime(jsonObject1.getString("match_time"));
                        requestBy.setRequestGameName(jsonObject1.getString("game_name"));
                        requestBy.setRequestSecond(jsonObject1.getLong("seconds"));
                        requestBy.setRequestGameVenueId(jsonObject1.getString("game_venue_id"));
                        requestBy.setDistancePrefred(jsonObject1.getString("preferred_distance"));
                        arrayList.add(requestBy);
                    }

                } else {
                    jsonObject.getString("request_by");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        // The result is null only if neither array produced a list. For example, request_to "" and
        // request_by "[]" give an empty list, because the null check creates it.
        return arrayList;
    }

    /**
     * Turns the "chat_history" array into Chat items with id, message, seconds and sender id, in
     * the array's order.
     */
    public static Object getChatListing(JSONObject jsonObject) {
        ArrayList<Chat> arrayList = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("chat_history").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("chat_history"));
                    arrayList = new ArrayList<Chat>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Chat chat = new Chat();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        chat.setChatId(jsonObject1.getString("id"));
                        chat.setChatMessage(jsonObject1.getString("message"));
                        // seconds is parsed with getLong, so a numeric string like "1500" also
                        // works and any fraction is dropped.
                        chat.setSeconds(jsonObject1.getLong("seconds"));
                        chat.setSenderId(jsonObject1.getString("sender_id"));
                        arrayList.add(chat);

                    }

                } else {
                    jsonObject.getString("chat_history");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }

    /**
     * Builds review rows from the "review" array. Name, image and "second" are required per entry,
     * but the review text is not.
     */
    public static Object getAllReviews(JSONObject jsonObject) {
        ArrayList<AllOthersReviews> arrayList = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("review").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("review"));
                    arrayList = new ArrayList<AllOthersReviews>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AllOthersReviews allReviews = new AllOthersReviews();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        allReviews.setPlayerName(jsonObject1.getString("full_name"));
                        // optString returns an empty string when "review" is missing, so an entry
                        // without text still yields a row, with blank text.
                        allReviews.setPlayerReviews(jsonObject1.optString("review"));
                        allReviews.setPlayerImage(jsonObject1.getString("image"));
                        // The timestamp key here is "second", not the "seconds" read by the chat
                        // and challenge parsers.
                        allReviews.setPlayerTime(jsonObject1.getLong("second"));
                        arrayList.add(allReviews);

                    }

                } else {
                    jsonObject.getString("review");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }


    /**
     * "chat_message" must be a single object.
     */
    public static Object getChatId(JSONObject jsonObject) {
        // An empty "chat_message" string returns null. An array value makes the JSONObject
        // constructor throw, which also gives null.
        Chat chat = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("chat_message").length() > 0) {
                    JSONObject chatObject = new JSONObject(jsonObject.getString("chat_message"));

                    // The Chat is created before its nine fields are read, so a missing field
                    // yields a Chat holding only the fields set before it.
                    chat = new Chat();
                    // The chat id is set from "other_user_id". No "id" key is read here, unlike
                    // getChatListing.
                    chat.setChatId(chatObject.getString("other_user_id"));
                    chat.setFname(chatObject.getString("fname"));
                    chat.setLname(chatObject.getString("lname"));
                    chat.setSeconds(chatObject.getLong("seconds"));
                    chat.setSenderId(chatObject.getString("sender_id"));
                    chat.setRevicer_Id(chatObject.getString("receiver_id"));
                    chat.setChatMessage(chatObject.getString("message"));
                    chat.setImage(chatObject.getString("image"));
                    chat.setMessageId(chatObject.getString("message_id"));


                } else {
                    jsonObject.getString("chat_message");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return chat;
    }

    /**
     * Same parsing as getAllReviews over the same "review" key.
     */
    public static Object getAllOthersReviews(JSONObject jsonObject) {
        // An empty "review" string returns null, while "[]" returns an empty list.
        ArrayList<AllOthersReviews> arrayList = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("review").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("review"));
                    arrayList = new ArrayList<AllOthersReviews>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AllOthersReviews allReviews = new AllOthersReviews();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        allReviews.setPlayerName(jsonObject1.getString("full_name"));
                        // optString gives "" for missing review text; every other field read in
                        // this loop is required.
                        allReviews.setPlayerReviews(jsonObject1.optString("review"));
                        allReviews.setPlayerImage(jsonObject1.getString("image"));
                        allReviews.setPlayerTime(jsonObject1.getLong("second"));
                        arrayList.add(allReviews);

                    }

                } else {
                    jsonObject.getString("review");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return arrayList;
    }

    /**
     * Builds one player's profile from the "player_detail" object into a MapListing. It reads
     * distance_preferred but not the fname, lname, catergory_name, game_id and distance keys that
     * getMapListing reads.
     */
    public static Object getUserProfile(JSONObject jsonObject) {
        MapListing mapListing = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("player_detail").length() > 0) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("player_detail"));
                    // The MapListing is assigned before the reads, so a missing field returns a
                    // partly filled profile. The nested games are attached only if every earlier
                    // read succeeds.
                    mapListing = new MapListing();
                    mapListing.setMapId(jsonObject1.getString("id"));
                    mapListing.setFullName(jsonObject1.getString("full_name"));
                    mapListing.setMapLat(jsonObject1.getDouble("current_lat"));
                    mapListing.setMapLong(jsonObject1.getDouble("current_long"));
                    mapListing.setMapDOB(jsonObject1.getString("DOB"));
                    mapListing.setMapImage(jsonObject1.getString("image"));
                    mapListing.setDistancePrefrenece(jsonObject1.getString("distance_preferred"));
                    mapListing.setMapChallengedbyothers(jsonObject1.getString("challenged_by_others"));
                    mapListing.setMapChallengesaccepted(jsonObject1.getString("challenges_accepted"));
                    mapListing.setMapChallengedOthers(jsonObject1.getString("challenged_others"));
                    mapListing.setRating(jsonObject1.getLong("rating"));
                    mapListing.setMapPostReviews(jsonObject1.getBoolean("can_post_review"));
                    mapListing.setMapPostRating(jsonObject1.getBoolean("can_give_rating"));
                    mapListing.setReviewCount(jsonObject1.getString("review_count"));
                    // Uses the same false-or-object convention as getMapListing. A failed object
                    // parse is logged, and the profile keeps no rating user.
                    if (!jsonObject1.getString("given_rating").equalsIgnoreCase("false")) {
                        try {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("given_rating");
                            mapListing.setRatingUser(new SendRating(jsonObject2));
                        } catch (Exception e) {
                            Log.e("", "Rating false");
                        }
                    }
                    // There is no trim here, unlike in the list parsers, so a padded " false " is
                    // tried as an object, fails, and is logged.
                    if (!jsonObject1.getString("given_review").equalsIgnoreCase("false")) {
                        try {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("given_review");
                            mapListing.setReview(new Review(jsonObject2));
                        } catch (Exception e) {
                            Log.e("", "Reivew false");
                        }
                    }
                    // A missing or non-array "user_preferred_game" throws. The profile is then
                    // returned without a games list, because setGameIdUsers is never reached.
                    JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("user_preferred_game"));

                    ArrayList<GameIdUser> userArrayList = new ArrayList<GameIdUser>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        GameIdUser gameIdUser = new GameIdUser();
                        JSONObject jsonObjectInside  = jsonArray1.getJSONObject(j);
                        gameIdUser.setGameId(jsonObjectInside.getString("game_id"));
                        gameIdUser.setUserId(jsonObjectInside.getString("user_id"));
                        userArrayList.add(gameIdUser);
                    }
                    mapListing.setGameIdUsers(userArrayList);


                } else {
                    jsonObject.getString("player_detail");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return mapListing;
    }

    /**
     * Parses the single "match_location" object. Unlike the venue parsers above, it reads no
     * "distance".
     */
    public static Object getUserVenueListing(JSONObject jsonObject) {
        VenueListing venueListing = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("match_location").length() > 0) {
                    // An empty string returns null, and a missing field leaves the venue holding
                    // only the fields read before it.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("match_location"));
                    venueListing = new VenueListing();
                    venueListing.setMapId(jsonObject1.getString("id"));
                    venueListing.setMapCategoryName(jsonObject1.getString("name"));
                    venueListing.setMapLat(jsonObject1.getDouble("lat"));
                    venueListing.setMapLong(jsonObject1.getDouble("long"));
                    venueListing.setMapAddress(jsonObject1.getString("address"));
                    venueListing.setMapCity(jsonObject1.getString("city"));
                    venueListing.setMapState(jsonObject1.getString("state"));
                    venueListing.setMapZipcode(jsonObject1.getString("zipcode"));
                } else {
                    jsonObject.getString("match_location");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return venueListing;
    }

    /**
     * Builds the message list from the "complete_chat" array in server order. Each entry needs all
     * nine fields, and the first entry missing one ends the parse with the earlier messages kept.
     */
    public static Object getAllMessage(JSONObject jsonObject) {
        ArrayList<AllMessage> messageListing = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("complete_chat").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("complete_chat"));
                    messageListing= new ArrayList<AllMessage>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AllMessage allMessage = new AllMessage();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        allMessage.setPlayerName(jsonObject1.getString("fname"));
                        allMessage.setPlayerLName(jsonObject1.getString("lname"));
                        allMessage.setPlayerImage(jsonObject1.getString("image"));
                        allMessage.setPlayerMessage(jsonObject1.getString("message"));
                        allMessage.setPlayerRevicerId(jsonObject1.getString("receiver_id"));
                        allMessage.setPlayerSenderId(jsonObject1.getString("sender_id"));
                        // getLong accepts a number or a numeric string for "seconds".
                        allMessage.setPlayerTime(jsonObject1.getLong("seconds"));
                        allMessage.setMessageId(jsonObject1.getString("message_id"));
                        allMessage.setOtherUserId(jsonObject1.getString("other_user_id"));
                        messageListing.add(allMessage);

                    }

                } else {
                    jsonObject.getString("complete_chat");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return messageListing;
    }

    /**
     * Parses a single match from the "match_detail" object. Unlike getChallengeRequest, it sets no
     * RequestType and reads no "preferred_distance", so both are left unset here.
     */
    public static Object getSingleChallengeRequest(JSONObject jsonObject) {
        ChallenegeRequest challengeRequest = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("match_detail").length() > 0) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("match_detail"));

                    // The request is assigned before the reads, so a failure partway returns an
                    // object holding only the fields read before it.
                    challengeRequest = new ChallenegeRequest();
                    challengeRequest.setUserId(jsonObject1.getString("user_id"));
                    challengeRequest.setRequestId(jsonObject1.getString("id"));
                    challengeRequest.setRequestLocation(jsonObject1.getString("location_name"));
                    challengeRequest.setRequestBet(jsonObject1.getString("bet"));
                    challengeRequest.setUserId(jsonObject1.getString("user_id"));
                    challengeRequest.setRequestFname(jsonObject1.getString("fname"));
                    challengeRequest.setRequestLname(jsonObject1.getString("lname"));
                    challengeRequest.setRequestChallengeStatus(jsonObject1.getString("challenge_status"));
                    challengeRequest.setRequestMatchDate(jsonObject1.getString("match_date"));
                    challengeRequest.setRequestMatchTime(jsonObject1.getString("match_time"));
                    challengeRequest.setRequestGameName(jsonObject1.getString("game_name"));
                    challengeRequest.setRequestWinnerId(jsonObject1.getString("winner_id"));
                    challengeRequest.setGameId(jsonObject1.getInt("game_id"));
                    challengeRequest.setRequestSecond(jsonObject1.getLong("seconds"));
                    challengeRequest.setRequestGameVenueId(jsonObject1.getString("game_venue_id"));

                } else {
                    jsonObject.getString("match_detail");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return challengeRequest;
    }

    /**
     * Parses the "search_players" array using the same per-player rules as getMapListing: required
     * scalar fields, optional given_rating and given_review objects, and a required
     * user_preferred_game array.
     */
    public static Object getSearchPlayers(JSONObject jsonObject) {
        ArrayList<MapListing> mapListingsArraylist = null;
        if (jsonObject != null) {
            try {
                if (jsonObject.getString("search_players").length() > 0) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("search_players"));
                    mapListingsArraylist = new ArrayList<MapListing>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MapListing mapListing = new MapListing();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        mapListing.setMapId(jsonObject1.getString("id"));
                        mapListing.setMapFname(jsonObject1.getString("fname"));
                        mapListing.setMapLname(jsonObject1.getString("lname"));
                        mapListing.setFullName(jsonObject1.getString("full_name"));
                        mapListing.setMapLat(jsonObject1.getDouble("current_lat"));
                        mapListing.setMapLong(jsonObject1.getDouble("current_long"));
                        mapListing.setMapCategoryNAme(jsonObject1.getString("catergory_name"));
                        mapListing.setMapGameID(jsonObject1.getInt("game_id"));
                        mapListing.setMapImage(jsonObject1.getString("image"));
                        mapListing.setMapDistance(jsonObject1.getDouble("distance"));
                        mapListing.setMapChallengedbyothers(jsonObject1.getString("challenged_by_others"));
                        mapListing.setMapChallengesaccepted(jsonObject1.getString("challenges_accepted"));
                        mapListing.setMapChallengedOthers(jsonObject1.getString("challenged_others"));
                        mapListing.setMapDOB(jsonObject1.getString("DOB"));
                        mapListing.setMapPostReviews(jsonObject1.getBoolean("can_post_review"));
                        mapListing.setMapPostRating(jsonObject1.getBoolean("can_give_rating"));
                        mapListing.setRating(jsonObject1.getLong("rating"));
                        mapListing.setReviewCount(jsonObject1.getString("review_count"));
                        if (!jsonObject1.getString("given_rating").equalsIgnoreCase("false")) {
                            try {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("given_rating");
                                mapListing.setRatingUser(new SendRating(jsonObject2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The trimmed comparison treats " false " as no review; the rating check
                        // above is not trimmed.
                        if (!jsonObject1.getString("given_review").trim().equalsIgnoreCase("false")) {
                            try {
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("given_review");
                                mapListing.setReview(new Review(jsonObject2));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A missing or non-array value here aborts the whole search result after
                        // the players already added.
                        JSONArray jsonArray1 = new JSONArray(jsonObject1.getString("user_preferred_game"));

                        ArrayList<GameIdUser> userArrayList = new ArrayList<GameIdUser>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            GameIdUser gameIdUser = new GameIdUser();
                            JSONObject jsonObjectInside  = jsonArray1.getJSONObject(j);
                            gameIdUser.setGameId(jsonObjectInside.getString("game_id"));
                            gameIdUser.setUserId(jsonObjectInside.getString("user_id"));
                            userArrayList.add(gameIdUser);
                        }
                        mapListing.setGameIdUsers(userArrayList);
                        // Appended only after the nested games have parsed, so a failure in any
                        // player keeps just the players before it.
                        mapListingsArraylist.add(mapListing);
                    }

                } else {
                    jsonObject.getString("search_players");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("RequestBuilder", "Couldn't get any data from the url");
        }
        return mapListingsArraylist;
    }

    /**
     * Marks which array of the challenge response an entry came from: REQUEST_TO for "request_to"
     * and REQUEST_BY for "request_by".
     */
    public enum RequestType {
        REQUEST_BY,
        REQUEST_TO
    }
}
