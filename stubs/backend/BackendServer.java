// Stand-in for the app's backend web service, which can't be had: POST /webservice/getResponse
// (form field "data" = the JSON envelope JsonUtils builds) and POST /webservice/forgot_password
// (form field "email"), answered from an in-memory store in the envelope ResponseParser reads,
// {"response": {"code": ..., "message": ..., payload...}}. Uploaded photos are served at GET /image/<id>.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

public class BackendServer {

    /** Game ids 1 to 4 as the app maps them (DialogGame, the map markers, the challenge rows). */
    static final String[] GAMES = {"", "Pool", "Golf", "Darts", "Ping Pong"};
    /** The search screen sends a state name, the venue form an abbreviation; both map to the code. */
    static final String[] STATES = ("AL Alabama|AK Alaska|AZ Arizona|AR Arkansas|CA California|CO Colorado|"
            + "CT Connecticut|DE Delaware|DC District of Columbia|FL Florida|GA Georgia|HI Hawaii|ID Idaho|"
            + "IL Illinois|IN Indiana|IA Iowa|KS Kansas|KY Kentucky|LA Louisiana|ME Maine|MD Maryland|"
            + "MA Massachusetts|MI Michigan|MN Minnesota|MS Mississippi|MO Missouri|MT Montana|NE Nebraska|"
            + "NV Nevada|NH New Hampshire|NJ New Jersey|NM New Mexico|NY New York|NC North Carolina|"
            + "ND North Dakota|OH Ohio|OK Oklahoma|OR Oregon|PA Pennsylvania|RI Rhode Island|SC South Carolina|"
            + "SD South Dakota|TN Tennessee|TX Texas|UT Utah|VT Vermont|VA Virginia|WA Washington|"
            + "WV West Virginia|WI Wisconsin|WY Wyoming").split("\\|");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    static class User {
        String id, fname, lname, email, password, image = "", distance = "0", created;
        LocalDate dob;
        Double lat, lng;
        final TreeSet<Integer> games = new TreeSet<>();
    }

    static class Session { String id, userId, loginTime; }

    static class Venue {
        String id, name, address, city, state, zipcode, category, owner;
        boolean open;
        double lat, lng;
    }

    /** A challenge: "from" challenged "to". */
    static class Match {
        String id, from, to, venueId, location, bet, distance, status = "PENDING", winner = "0";
        int game;
        double lat, lng;
        LocalDate date;
        LocalTime time;
        long seconds;
        final Set<String> archivedBy = new HashSet<>();
    }

    static class Message { String id, from, to, text; long seconds; }

    static class Review { String text; long second; }

    /** A request the store turns down, answered with its code and message. */
    static class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Venue> venues = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final Map<String, Message> messages = new LinkedHashMap<>();
    /** Ratings and reviews by subject, then by author; a new one by the same author replaces the old. */
    private final Map<String, Map<String, Double>> ratings = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Review>> reviews = new HashMap<>();
    /** Push registrations: user id + "/" + device id to registration key. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** The mail the server has sent (temporary passwords), by address. */
    private final Map<String, List<String>> mailbox = new HashMap<>();
    private int nextId = 1;
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts the server on the port; 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The mail sent to this address, oldest first. */
    public synchronized List<String> mail(String email) {
        return new ArrayList<>(mailbox.getOrDefault(email.toLowerCase(), List.of()));
    }

    /** The registration key a user's device sent with push_registration, or null. */
    public synchronized String registrationKey(String userId, String deviceId) {
        return devices.get(userId + "/" + deviceId);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on port " + backend.getPort());
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (method.equals("GET") && path.startsWith("/image/")) {
                body = images.get(path.substring(7));
                type = "image/jpeg";
            } else if (method.equals("POST") && (path.equals("/webservice/getResponse") || path.equals("/webservice/forgot_password"))) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
                String base = "http://" + (host != null ? host : "localhost:" + getPort());
                body = answer(path, form, base).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The client posts ISO-8859-1 percent-encoded forms. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private String answer(String path, Map<String, String> form, String base) {
        JSONObject reply;
        try {
            reply = path.endsWith("forgot_password") ? forgot(form.getOrDefault("email", ""))
                    : request(new JSONObject(form.get("data")), base);
        } catch (Refusal r) {
            reply = reply(r.code, r.getMessage());
        } catch (Exception e) { // no data, or not the envelope JsonUtils builds
            reply = reply(401, "Invalid request");
        }
        // "response" is a real object: RegisterOnServer reads it with getJSONObject.
        return "{\"response\":" + reply + "}";
    }

    private JSONObject request(JSONObject data, String base) throws JSONException {
        String type = data.getJSONObject("request").getString("type");
        JSONObject in = data.optJSONObject("requestinfo");
        if (in == null)
            in = new JSONObject();
        switch (type) {
            case "registration": return registration(in);
            case "userlogin": return login(in);
            case "push_registration": return pushRegistration(in);
        }
        JSONObject si = data.optJSONObject("sessioninfo");
        Session s = si == null ? null : sessions.get(si.optString("session_id"));
        if (s == null || !s.userId.equals(si.optString("user_id")) || !s.loginTime.equals(si.optString("login_time")))
            return reply(301, "Session expired, login again");
        User me = users.get(s.userId);
        switch (type) {
            case "logout": sessions.remove(s.id); return reply(200, "Logged out");
            case "user_profile": return account(me, s, "Success");
            case "change_password": return changePassword(me, in);
            case "update_profile": return updateProfile(me, in);
            case "upload_image": return uploadImage(me, in, base);
            case "delete_image": dropImage(me); return reply(200, "Image deleted");
            case "update_distance": return updateDistance(me, in);
            case "menu": return menu(me, in);
            case "map_listing": return mapListing(me, in);
            case "search_players": return searchPlayers(me, in);
            case "view_user": return viewUser(me, in);
            case "games_venue": return gamesVenue(me, in);
            case "insert_venue": return insertVenue(me, in);
            case "view_venue": return reply(200, "Success").put("match_location",
                    venue(need(venues.get(in.optString("venue_id")), 100, "Venue not found"), me));
            case "challenge_for_match": return challenge(me, in);
            case "challege_request": return challenges(me, false);
            case "archive_challege_request": return challenges(me, true);
            case "response_of_challenge": return respond(me, in);
            case "declare_winner": return declareWinner(me, in);
            case "delete_game_request": return cancel(me, in);
            case "add_to_archive": myMatch(me, in).archivedBy.add(me.id); return reply(200, "Archived");
            case "fetch_match": return reply(200, "Success").put("match_detail", match(myMatch(me, in), me));
            case "send_message": return sendMessage(me, in);
            case "fetch_message": return fetchMessages(me, in);
            case "fetch_last_message": return lastMessages(me);
            case "chat_message": return chatMessage(me, in);
            case "submit_rating": return submitRating(me, in);
            case "submit_review": return submitReview(me, in);
            case "fetch_review": return reviewList(me.id);
            case "fetch_another_player_review": return reviewList(in.optString("another_player_id"));
            default: return reply(401, "Unknown request type " + type);
        }
    }

    // ---- account ----

    private JSONObject registration(JSONObject in) {
        String email = in.optString("email").trim(), password = in.optString("password");
        check(!email.isEmpty() && !password.isEmpty() && !in.optString("fname").isBlank(), 201, "Name, email and password are required");
        check(findByEmail(email) == null, 201, "Email already registered");
        User u = new User();
        u.dob = date(in.optString("DOB"), "Invalid date of birth");
        u.id = id();
        u.email = email;
        u.password = password;
        u.fname = in.optString("fname").trim();
        u.lname = in.optString("lname").trim();
        u.created = LocalDateTime.now().format(STAMP);
        users.put(u.id, u);
        return reply(200, "Registration successful");
    }

    private JSONObject login(JSONObject in) throws JSONException {
        User u = findByEmail(in.optString("email").trim());
        check(u != null && u.password.equals(in.optString("password")), 201, "Invalid email or password");
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.loginTime = LocalDateTime.now().format(STAMP);
        sessions.put(s.id, s);
        return account(u, s, "Login successful");
    }

    /** The reply UserInfo reads: rating, session_info, user_details, review_count, user_preferred_game. */
    private JSONObject account(User u, Session s, String message) throws JSONException {
        return reply(200, message).put("rating", rating(u.id))
                .put("session_info", new JSONObject().put("session_id", s.id).put("login_time", s.loginTime).put("user_id", u.id))
                .put("user_details", new JSONObject().put("id", u.id).put("fname", u.fname).put("lname", u.lname)
                        .put("email", u.email).put("password", "").put("DOB", u.dob.toString()).put("rating", rating(u.id))
                        .put("image", u.image).put("created", u.created))
                .put("review_count", String.valueOf(reviewsAbout(u.id).size()))
                .put("user_preferred_game", games(u));
    }

    /** No mail service here: the temporary password goes to the server's mailbox and its console. */
    private JSONObject forgot(String email) {
        User u = need(findByEmail(email.trim()), 201, "Email not registered");
        u.password = UUID.randomUUID().toString().substring(0, 8);
        String mail = "Your temporary password is " + u.password + "; change it in Settings after you log in.";
        mailbox.computeIfAbsent(u.email.toLowerCase(), k -> new ArrayList<>()).add(mail);
        System.out.println("Mail to " + u.email + ": " + mail);
        return reply(200, "A temporary password has been mailed to " + u.email);
    }

    private JSONObject changePassword(User me, JSONObject in) {
        check(me.password.equals(in.optString("password")), 201, "Incorrect old password");
        String password = in.optString("new_password");
        check(!password.isEmpty() && password.equals(in.optString("confirm_new_password")), 201, "New passwords do not match");
        me.password = password;
        return reply(200, "Password changed");
    }

    private JSONObject updateProfile(User me, JSONObject in) {
        LocalDate dob = in.has("DOB") ? date(in.optString("DOB"), "Invalid date of birth") : me.dob;
        if (!in.optString("fname").isBlank())
            me.fname = in.optString("fname").trim();
        if (in.has("lname"))
            me.lname = in.optString("lname").trim();
        me.dob = dob;
        if (in.has("game_id")) {
            me.games.clear();
            me.games.addAll(gameIds(in.optString("game_id")));
        }
        return reply(200, "Profile updated");
    }

    private JSONObject uploadImage(User me, JSONObject in, String base) throws JSONException {
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(in.optString("image_data"));
        } catch (IllegalArgumentException e) {
            jpeg = new byte[0];
        }
        check(jpeg.length > 0, 201, "No image received");
        dropImage(me);
        String id = id();
        images.put(id, jpeg);
        me.image = base + "/image/" + id;
        return reply(200, "Image uploaded").put("image", me.image);
    }

    private void dropImage(User me) {
        images.remove(me.image.substring(me.image.lastIndexOf('/') + 1));
        me.image = "";
    }

    private JSONObject updateDistance(User me, JSONObject in) {
        double miles = in.optDouble("distance");
        check(miles >= 0, 201, "Invalid distance");
        me.distance = number(miles);
        return reply(200, "Distance updated");
    }

    private JSONObject pushRegistration(JSONObject in) {
        User u = need(users.get(in.optString("user_id")), 201, "User not found");
        check(!in.optString("registration_key").isEmpty(), 201, "No registration key");
        devices.put(u.id + "/" + in.optString("device_id"), in.optString("registration_key"));
        return reply(200, "success");
    }

    // ---- games, players ----

    private JSONObject menu(User me, JSONObject in) throws JSONException {
        locate(me, in, "user_lat", "user_long");
        JSONArray list = new JSONArray();
        for (int g = Math.max(1, in.optInt("start_index", 1)); g <= Math.min(4, in.optInt("end_index", 4)); g++)
            list.put(new JSONObject().put("id", String.valueOf(g)).put("game_name", GAMES[g]).put("image_url", ""));
        return reply(200, "Success").put("game_list", list);
    }

    /** Other players within 100 miles (the widest the map offers) who play one of the games asked for ("" = all four). */
    private JSONObject mapListing(User me, JSONObject in) throws JSONException {
        locate(me, in, "user_lat", "user_long");
        Set<Integer> wanted = gameIds(in.optString("game_id"));
        JSONArray list = new JSONArray();
        for (User u : users.values()) {
            Integer game = u.games.stream().filter(g -> wanted.isEmpty() || wanted.contains(g)).findFirst().orElse(null);
            if (u != me && u.lat != null && game != null && miles(me, u.lat, u.lng) <= 100)
                list.put(player(u, me, game));
        }
        return list.length() == 0 ? reply(100, "No players found") : reply(200, "Success").put("map_listing", list);
    }

    /** Names match in part; city, zip code and state match the venues a player added or plays at. */
    private JSONObject searchPlayers(User me, JSONObject in) throws JSONException {
        String city = in.optString("city").trim().toLowerCase(), zip = in.optString("zipcode").trim();
        String state = stateCode(in.optString("state"));
        JSONArray list = new JSONArray();
        for (User u : users.values()) {
            List<Venue> places = places(u);
            if (u != me && contains(u.fname, in.optString("fname")) && contains(u.lname, in.optString("lname"))
                    && (city.isEmpty() || places.stream().anyMatch(v -> contains(v.city, city)))
                    && (zip.isEmpty() || places.stream().anyMatch(v -> contains(v.zipcode, zip)))
                    && (state == null || places.stream().anyMatch(v -> state.equals(stateCode(v.state)))))
                list.put(player(u, me, u.games.isEmpty() ? null : u.games.first()));
        }
        return list.length() == 0 ? reply(100, "No players found") : reply(200, "Success").put("search_players", list);
    }

    private JSONObject viewUser(User me, JSONObject in) throws JSONException {
        User u = need(users.get(in.optString("player_id")), 100, "Player not found");
        return reply(200, "Success").put("player_detail", player(u, me, u.games.isEmpty() ? null : u.games.first()));
    }

    /** A player as the viewer sees them: distance from the viewer, the viewer's own rating and review. */
    private JSONObject player(User u, User viewer, Integer game) throws JSONException {
        Double given = ratings.getOrDefault(u.id, Map.of()).get(viewer.id);
        Review review = reviewsAbout(u.id).get(viewer.id);
        return new JSONObject().put("id", u.id).put("fname", u.fname).put("lname", u.lname).put("full_name", fullName(u))
                .put("email", u.email).put("current_lat", u.lat == null ? 0 : u.lat).put("current_long", u.lng == null ? 0 : u.lng)
                .put("catergory_name", game == null ? "" : GAMES[game]).put("game_id", game == null ? 0 : game)
                .put("image", u.image).put("distance", u.lat == null ? 0 : miles(viewer, u.lat, u.lng))
                .put("challenged_by_others", count(m -> m.to.equals(u.id)))
                .put("challenges_accepted", count(m -> m.to.equals(u.id) && m.status.equals("ACCEPTED")))
                .put("challenged_others", count(m -> m.from.equals(u.id)))
                .put("DOB", u.dob.toString()).put("distance_preferred", u.distance)
                .put("can_post_review", u != viewer).put("can_give_rating", u != viewer)
                .put("rating", rating(u.id)).put("review_count", String.valueOf(reviewsAbout(u.id).size()))
                .put("given_rating", given == null ? (Object) false : new JSONObject().put("rating", given))
                .put("given_review", review == null ? (Object) false : new JSONObject().put("review", review.text).put("second", review.second))
                .put("user_preferred_game", games(u));
    }

    private JSONArray games(User u) throws JSONException {
        JSONArray list = new JSONArray();
        for (int g : u.games)
            list.put(new JSONObject().put("id", u.id + "_" + g).put("user_id", u.id).put("game_id", String.valueOf(g)));
        return list;
    }

    // ---- venues ----

    private JSONObject gamesVenue(User me, JSONObject in) throws JSONException {
        locate(me, in, "lat", "long");
        List<Venue> found = new ArrayList<>();
        for (Venue v : venues.values())
            if (v.category.equalsIgnoreCase(in.optString("game")) && (v.open || me.id.equals(v.owner)))
                found.add(v);
        found.sort(Comparator.comparingDouble(v -> miles(me, v.lat, v.lng)));
        JSONArray list = new JSONArray();
        for (Venue v : found)
            list.put(venue(v, me));
        return found.isEmpty() ? reply(100, "No venues found") : reply(200, "Success").put("location", list);
    }

    private JSONObject insertVenue(User me, JSONObject in) throws JSONException {
        check(!in.optString("name").isBlank(), 201, "Venue name is required");
        Venue v = new Venue();
        v.id = id();
        v.name = in.optString("name").trim();
        v.address = in.optString("address").trim();
        v.city = in.optString("city").trim();
        v.state = in.optString("state").equals("null") ? "" : in.optString("state");
        v.zipcode = in.optString("zipcode").trim();
        v.category = in.optString("category");
        v.open = !in.optString("private").equals("1");
        v.owner = me.id;
        // No geocoder here: a new venue is placed where its author last was.
        v.lat = me.lat == null ? 0 : me.lat;
        v.lng = me.lng == null ? 0 : me.lng;
        venues.put(v.id, v);
        return reply(200, "Venue added").put("location", venue(v, me));
    }

    private JSONObject venue(Venue v, User me) throws JSONException {
        return new JSONObject().put("id", v.id).put("name", v.name).put("lat", v.lat).put("long", v.lng)
                .put("address", v.address).put("city", v.city).put("state", v.state).put("zipcode", v.zipcode)
                .put("distance", miles(me, v.lat, v.lng));
    }

    private List<Venue> places(User u) {
        List<Venue> list = new ArrayList<>();
        for (Venue v : venues.values())
            if (u.id.equals(v.owner) || matches.values().stream().anyMatch(m -> v.id.equals(m.venueId) && (u.id.equals(m.from) || u.id.equals(m.to))))
                list.add(v);
        return list;
    }

    // ---- challenges ----

    private JSONObject challenge(User me, JSONObject in) {
        User other = need(users.get(in.optString("other_player_id")), 201, "Player not found");
        check(other != me, 201, "You cannot challenge yourself");
        check(in.optString("game_id").matches("[1-4]"), 201, "Select a game");
        Match m = new Match();
        m.date = date(in.optString("match_date"), "Invalid match date");
        m.time = time(in.optString("match_time"));
        m.id = id();
        m.from = me.id;
        m.to = other.id;
        m.game = Integer.parseInt(in.optString("game_id"));
        m.venueId = in.optString("game_venue_id");
        Venue v = venues.get(m.venueId);
        m.location = in.optString("location_name", v == null ? "" : v.name);
        m.lat = in.optDouble("match_lat", v == null ? 0 : v.lat);
        m.lng = in.optDouble("match_long", v == null ? 0 : v.lng);
        m.bet = in.optString("bet_amount", "N/A");
        m.distance = number(in.optDouble("preferred_distance", 0));
        m.seconds = now();
        matches.put(m.id, m);
        return reply(200, "Challenge sent to " + fullName(other));
    }

    /** request_to: the challenges the user sent; request_by: those received. */
    private JSONObject challenges(User me, boolean archived) throws JSONException {
        JSONArray to = new JSONArray(), by = new JSONArray();
        for (Match m : matches.values())
            if (m.archivedBy.contains(me.id) == archived) {
                if (m.from.equals(me.id))
                    to.put(match(m, me));
                else if (m.to.equals(me.id))
                    by.put(match(m, me));
            }
        return to.length() + by.length() == 0 ? reply(100, "No challenges found")
                : reply(200, "Success").put("request_to", to).put("request_by", by);
    }

    /** A challenge as one of its players sees it: user_id, fname and lname are the opponent's. */
    private JSONObject match(Match m, User me) throws JSONException {
        User other = users.get(m.from.equals(me.id) ? m.to : m.from);
        return new JSONObject().put("id", m.id).put("user_id", other.id).put("fname", other.fname).put("lname", other.lname)
                .put("game_id", m.game).put("game_name", GAMES[m.game]).put("game_venue_id", m.venueId)
                .put("location_name", m.location).put("bet", m.bet).put("challenge_status", m.status)
                .put("match_date", m.date.toString()).put("match_time", m.time.format(TIME)).put("winner_id", m.winner)
                .put("seconds", m.seconds).put("preferred_distance", m.distance);
    }

    private Match myMatch(User me, JSONObject in) {
        Match m = matches.get(in.optString("match_id"));
        check(m != null && (m.from.equals(me.id) || m.to.equals(me.id)), 201, "Challenge not found");
        return m;
    }

    private JSONObject respond(User me, JSONObject in) {
        Match m = myMatch(me, in);
        String answer = in.optString("response").toUpperCase();
        check(m.to.equals(me.id) && m.status.equals("PENDING"), 201, "This challenge is no longer open");
        check(answer.equals("ACCEPTED") || answer.equals("DECLINED"), 201, "Invalid response");
        m.status = answer;
        return reply(200, "Challenge " + answer.toLowerCase());
    }

    private JSONObject declareWinner(User me, JSONObject in) {
        Match m = myMatch(me, in);
        String winner = in.optString("winner_id");
        check(m.status.equals("ACCEPTED") && m.winner.equals("0"), 201, "No result can be given for this challenge");
        check(winner.equals(m.from) || winner.equals(m.to), 201, "The winner must be one of the players");
        m.winner = winner;
        return reply(200, "Result saved");
    }

    private JSONObject cancel(User me, JSONObject in) {
        Match m = myMatch(me, in);
        check(m.winner.equals("0") && (m.status.equals("PENDING") || m.status.equals("ACCEPTED")), 201, "This challenge can no longer be cancelled");
        m.status = "CANCELLED";
        return reply(200, "Challenge cancelled");
    }

    // ---- messages ----

    private JSONObject sendMessage(User me, JSONObject in) throws JSONException {
        User to = need(users.get(in.optString("receiver_id")), 201, "Player not found");
        check(!in.optString("chat_message").isBlank(), 201, "Message is empty");
        Message m = new Message();
        m.id = id();
        m.from = me.id;
        m.to = to.id;
        m.text = in.optString("chat_message");
        m.seconds = now();
        messages.put(m.id, m);
        return reply(200, "Message sent").put("message_id", m.id);
    }

    /** The conversation with receiver_id, oldest first. */
    private JSONObject fetchMessages(User me, JSONObject in) throws JSONException {
        String other = in.optString("receiver_id");
        JSONArray list = new JSONArray();
        for (Message m : messages.values())
            if (m.from.equals(me.id) && m.to.equals(other) || m.from.equals(other) && m.to.equals(me.id))
                list.put(new JSONObject().put("id", m.id).put("message", m.text).put("seconds", m.seconds)
                        .put("sender_id", m.from).put("receiver_id", m.to));
        return list.length() == 0 ? reply(100, "No messages") : reply(200, "Success").put("chat_history", list);
    }

    /** The last message of each conversation. */
    private JSONObject lastMessages(User me) throws JSONException {
        Map<String, Message> last = new LinkedHashMap<>();
        for (Message m : messages.values())
            if (m.from.equals(me.id) || m.to.equals(me.id))
                last.put(m.from.equals(me.id) ? m.to : m.from, m);
        JSONArray list = new JSONArray();
        for (Message m : last.values())
            list.put(chatRow(m, me));
        return list.length() == 0 ? reply(100, "No messages") : reply(200, "Success").put("complete_chat", list);
    }

    private JSONObject chatMessage(User me, JSONObject in) throws JSONException {
        Message m = messages.get(in.optString("msg_id"));
        check(m != null && (m.from.equals(me.id) || m.to.equals(me.id)), 100, "Message not found");
        return reply(200, "Success").put("chat_message", chatRow(m, me));
    }

    /** A message with the other party's name and picture. */
    private JSONObject chatRow(Message m, User me) throws JSONException {
        User other = users.get(m.from.equals(me.id) ? m.to : m.from);
        return new JSONObject().put("other_user_id", other.id).put("fname", other.fname).put("lname", other.lname)
                .put("image", other.image).put("message", m.text).put("sender_id", m.from).put("receiver_id", m.to)
                .put("seconds", m.seconds).put("message_id", m.id);
    }

    // ---- ratings, reviews ----

    private JSONObject submitRating(User me, JSONObject in) throws JSONException {
        User u = need(users.get(in.optString("another_player_id")), 201, "Player not found");
        double value = in.optDouble("rating");
        check(u != me && value >= 0 && value <= 5, 201, "Invalid rating");
        ratings.computeIfAbsent(u.id, k -> new HashMap<>()).put(me.id, value);
        return reply(200, "Rating saved").put("rating", rating(u.id));
    }

    private JSONObject submitReview(User me, JSONObject in) throws JSONException {
        User u = need(users.get(in.optString("another_player_id")), 201, "Player not found");
        String text = in.optString("review").trim();
        check(u != me && !text.isEmpty(), 201, "Review is empty");
        Review review = new Review();
        review.text = text;
        review.second = now();
        LinkedHashMap<String, Review> about = reviews.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        about.remove(me.id);
        about.put(me.id, review);
        return reply(200, "Review posted").put("review_count", String.valueOf(about.size())).put("given_review", text);
    }

    /** The reviews written about a player, newest first. */
    private JSONObject reviewList(String subject) throws JSONException {
        List<Map.Entry<String, Review>> about = new ArrayList<>(reviewsAbout(subject).entrySet());
        Collections.reverse(about);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Review> e : about) {
            User author = users.get(e.getKey());
            list.put(new JSONObject().put("id", author.id).put("full_name", fullName(author)).put("review", e.getValue().text)
                    .put("image", author.image).put("second", e.getValue().second));
        }
        return list.length() == 0 ? reply(100, "No reviews") : reply(200, "Success").put("review", list);
    }

    private Map<String, Review> reviewsAbout(String id) {
        return reviews.getOrDefault(id, new LinkedHashMap<>());
    }

    /** The average of the ratings a player was given, rounded to the whole number the app reads; 0 with none. */
    private long rating(String id) {
        return Math.round(ratings.getOrDefault(id, Map.of()).values().stream().mapToDouble(Double::doubleValue).average().orElse(0));
    }

    // ---- helpers ----

    private static JSONObject reply(int code, String message) {
        return new JSONObject(Map.of("code", code, "message", message));
    }

    private static <T> T need(T value, int code, String message) {
        if (value == null)
            throw new Refusal(code, message);
        return value;
    }

    private static void check(boolean ok, int code, String message) {
        if (!ok)
            throw new Refusal(code, message);
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private User findByEmail(String email) {
        for (User u : users.values())
            if (u.email.equalsIgnoreCase(email))
                return u;
        return null;
    }

    private static String fullName(User u) {
        return (u.fname + " " + u.lname).trim();
    }

    private String count(Predicate<Match> which) {
        return String.valueOf(matches.values().stream().filter(which).count());
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase().contains(part.trim().toLowerCase());
    }

    /** Comma-separated game ids; anything but 1 to 4 is left out. */
    private static TreeSet<Integer> gameIds(String list) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (String id : list.split(","))
            if (id.trim().matches("[1-4]"))
                ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    private static String stateCode(String state) {
        for (String s : STATES)
            if (s.substring(0, 2).equalsIgnoreCase(state.trim()) || s.substring(3).equalsIgnoreCase(state.trim()))
                return s.substring(0, 2);
        return null;
    }

    /** Stores the position the request gives, when it gives one. */
    private static void locate(User u, JSONObject in, String lat, String lng) {
        double a = in.optDouble(lat), b = in.optDouble(lng);
        if (!Double.isNaN(a) && !Double.isNaN(b)) {
            u.lat = a;
            u.lng = b;
        }
    }

    /** Haversine distance in miles from the user's last position, 0 when it is unknown. */
    private static double miles(User from, double lat, double lng) {
        if (from.lat == null)
            return 0;
        double p1 = Math.toRadians(from.lat), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - from.lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(3958.8 * 2 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    /** "yyyy/M/d " (signup) or "yyyy-M-d" (settings, challenge) to a date. */
    private static LocalDate date(String text, String message) {
        try {
            String[] p = text.trim().replace('/', '-').split("-");
            return LocalDate.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (RuntimeException e) {
            throw new Refusal(201, message);
        }
    }

    /** "H:mm" (24 h) to a time. */
    private static LocalTime time(String text) {
        try {
            String[] p = text.trim().split(":");
            return LocalTime.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), p.length > 2 ? Integer.parseInt(p[2].trim()) : 0);
        } catch (RuntimeException e) {
            throw new Refusal(201, "Invalid match time");
        }
    }

    /** 25.0 as "25", 12.5 as "12.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
