// Stand-in for the web services the app calls at placeholder hosts, for this project's runs and
// tests: the state and the answers. It reads the data files under web/ (radio stations, the Airable
// services with their albums and playlists, onboarding, what's new, remote config, IP lookup) and
// computes each answer from the request: search terms filter, ids look up, ranges and offset/limit
// page, the caller's address picks IP-lookup units and the radio location, an Airable login is a
// token that the login page turns into a logged-in service, a track added to a playlist changes it.
// Tickets, ratings and radio views that the app sends are kept here for a test to read back.
// WebStandIn serves it over HTTPS.
package com.miretro.streammagic.stubs.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public final class WebState {

    /** The data files, by the name used in edit(): web/<name>.json. */
    public static final List<String> FILES =
            List.of("lookup", "remoteconfig", "onboarding", "whatsnew", "radio", "airable", "tidal", "qobuz");

    /** The Airable base the app builds its requests on; directory links point back at it. */
    public static final String AIRABLE_BASE = "https://0000000000.airable.io";

    private static final String RADIO_PREFIX = "/1.3.1/";
    private static final String WHATS_NEW_FEED = "/gbr/en/api/streammagic/feed";
    private static final String TICKETS = "/api/v2/tickets";
    private static final int AIRABLE_PAGE = 50;
    private static final double EARTH_RADIUS_KM = 6371.0;

    /** One answer: status, content type, body and an optional redirect target. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final String body;
        public final String location;

        Answer(int status, String contentType, String body, String location) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }

        static Answer json(int status, JsonElement body) {
            return new Answer(status, "application/json; charset=utf-8", body.toString(), null);
        }

        static Answer json(JsonElement body) {
            return json(200, body);
        }

        static Answer text(String body) {
            return new Answer(200, "text/plain; charset=utf-8", body, null);
        }

        static Answer error(int status, String message) {
            JsonObject e = new JsonObject();
            e.addProperty("error", message);
            return json(status, e);
        }

        static Answer redirect(String location) {
            return new Answer(302, "text/plain; charset=utf-8", "", location);
        }
    }

    private final Map<String, JsonObject> data = new HashMap<>();
    /** Radio stations viewed (POST action/{id}/view), most recent first. */
    private final List<String> radioHistory = new ArrayList<>();
    private final Set<String> airableLoggedIn = new HashSet<>();
    /** Airable login tokens handed out by /<service>/oauth: token -> {service, return}. */
    private final Map<String, String[]> airableLogins = new HashMap<>();
    /** TIDAL: code challenge by login code, and the tokens handed out. */
    private final Map<String, String> tidalCodes = new HashMap<>();
    private final Set<String> tidalAccessTokens = new HashSet<>();
    private final Set<String> tidalRefreshTokens = new HashSet<>();
    private boolean tidalPremium;
    /** Qobuz: login codes, and the user tokens handed out. */
    private final Set<String> qobuzCodes = new HashSet<>();
    private final Set<String> qobuzTokens = new HashSet<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> ratings = new ArrayList<>();

    private WebState() {
    }

    /** Reads the shipped data files. */
    public static WebState load() throws IOException {
        WebState state = new WebState();
        for (String name : FILES) {
            try (InputStream in = WebState.class.getClassLoader().getResourceAsStream("web/" + name + ".json")) {
                if (in == null) {
                    throw new IOException("missing data file web/" + name + ".json");
                }
                JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                file.remove("_comment");
                state.data.put(name, file);
            }
        }
        return state;
    }

    // ---------------------------------------------------------------------------------------------
    // Test hooks
    // ---------------------------------------------------------------------------------------------

    /** Changes one data file's tree (a name from FILES), e.g. to list a unit at another address. */
    public synchronized void edit(String file, Consumer<JsonObject> editor) {
        editor.accept(data.get(file));
    }

    /** Tickets posted to Zendesk, oldest first, as the ticket objects answered. */
    public synchronized List<JsonObject> tickets() {
        return new ArrayList<>(tickets);
    }

    /** Ratings posted to the rating function, oldest first, as received plus "received". */
    public synchronized List<JsonObject> ratings() {
        return new ArrayList<>(ratings);
    }

    /** The track ids of an Airable playlist, in order, or null when there is none. */
    public synchronized List<String> airablePlaylist(String service, String id) {
        JsonObject playlist = item("playlists", service, id);
        if (playlist == null) {
            return null;
        }
        List<String> tracks = new ArrayList<>();
        playlist.getAsJsonArray("tracks").forEach(t -> tracks.add(t.getAsString()));
        return tracks;
    }

    /** A test's own call: the TIDAL listener's subscription gives premium access (it does not by default). */
    public synchronized void setTidalPremium(boolean premium) {
        tidalPremium = premium;
    }

    /** The Qobuz listener's playlists as stored: name and track ids. */
    public synchronized List<JsonObject> qobuzPlaylists() {
        List<JsonObject> playlists = new ArrayList<>();
        data.get("qobuz").getAsJsonArray("playlists").forEach(p -> playlists.add(p.getAsJsonObject().deepCopy()));
        return playlists;
    }

    /** Ids of the radio stations viewed, most recent first. */
    public synchronized List<String> radioHistory() {
        return new ArrayList<>(radioHistory);
    }

    public synchronized boolean isAirableLoggedIn(String service) {
        return airableLoggedIn.contains(service);
    }

    /** A test's own call: logs an Airable service in or out, as a finished login page would. */
    public synchronized void setAirableLoggedIn(String service, boolean loggedIn) {
        if (loggedIn) {
            airableLoggedIn.add(service);
        } else {
            airableLoggedIn.remove(service);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // IP lookup (lookup-ip): units seen from the caller's public address
    // ---------------------------------------------------------------------------------------------

    synchronized Answer lookup(String method, String path, Map<String, List<String>> query, String client) {
        if (!method.equals("GET") || !path.equals("/lookup-ip")) {
            return Answer.error(404, "not found");
        }
        if (!"json".equals(first(query, "format"))) {
            return Answer.error(400, "format must be json");
        }
        JsonArray units = new JsonArray();
        for (JsonElement e : data.get("lookup").getAsJsonArray("units")) {
            JsonObject unit = e.getAsJsonObject();
            if (client.equals(string(unit, "publicip"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("serial", string(unit, "serial"));
                answer.addProperty("internalip", string(unit, "internalip"));
                answer.addProperty("udn", string(unit, "udn"));
                units.add(answer);
            }
        }
        return Answer.json(units);
    }

    // ---------------------------------------------------------------------------------------------
    // Remote config (<name>.json), onboarding (config/onboarding), what's new (feed)
    // ---------------------------------------------------------------------------------------------

    synchronized Answer remoteConfig(String method, String path) {
        JsonElement file = data.get("remoteconfig").get(path.substring(1));
        if (!method.equals("GET") || file == null) {
            return Answer.error(404, "not found");
        }
        return Answer.json(file);
    }

    synchronized Answer onboarding(String method, String path) {
        if (!method.equals("GET") || !path.equals("/config/onboarding")) {
            return Answer.error(404, "not found");
        }
        return Answer.json(data.get("onboarding"));
    }

    synchronized Answer whatsNew(String method, String path, Map<String, List<String>> query) {
        if (!method.equals("GET") || !path.equals(WHATS_NEW_FEED)) {
            return Answer.error(404, "not found");
        }
        String model = first(query, "model");
        Set<String> playlists = new HashSet<>();
        String playlist = first(query, "playlist");
        if (playlist != null) {
            for (String p : playlist.split(",")) {
                playlists.add(p.trim().toUpperCase(Locale.ROOT));
            }
        }
        int limit;
        try {
            limit = query.containsKey("limit") ? Integer.parseInt(first(query, "limit")) : Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            return Answer.error(400, "limit must be a number");
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : data.get("whatsnew").getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            JsonArray models = article.getAsJsonArray("models");
            if (models != null && (model == null || !models.contains(new JsonPrimitive(model)))) {
                continue;
            }
            String type = string(article, "type");
            if (type.equals("SPOTIFY_PLAYLIST") && !playlists.contains("SPOTIFY")
                    || type.equals("TIDAL_PLAYLIST") && !playlists.contains("TIDAL")) {
                continue;
            }
            JsonObject answer = article.deepCopy();
            answer.remove("models");
            articles.add(answer);
        }
        articles.sort(Comparator.comparingLong((JsonObject a) -> a.get("date").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        articles.stream().limit(Math.max(limit, 0)).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("articles", list);
        return Answer.json(answer);
    }

    // ---------------------------------------------------------------------------------------------
    // Internet radio (/1.3.1/...)
    // ---------------------------------------------------------------------------------------------

    synchronized Answer radio(String method, String path, Map<String, List<String>> query, String client) {
        // The app's interceptor asks for "//1.3.1/ip" and "//1.3.1/time".
        path = path.replaceAll("/{2,}", "/");
        if (!path.startsWith(RADIO_PREFIX)) {
            return Answer.error(404, "not found");
        }
        String[] p = path.substring(RADIO_PREFIX.length()).split("/");
        JsonObject radio = data.get("radio");
        if (method.equals("POST")) {
            // action/{id}/view
            if (p.length == 3 && p[0].equals("action") && p[2].equals("view")) {
                if (station(p[1]) == null) {
                    return Answer.error(404, "no radio " + p[1]);
                }
                radioHistory.remove(p[1]);
                radioHistory.add(0, p[1]);
                return Answer.json(new JsonObject());
            }
            return Answer.error(404, "not found");
        }
        if (!method.equals("GET")) {
            return Answer.error(405, method + " is not served");
        }
        if (p.length == 1 && p[0].equals("ip")) {
            return Answer.json(new JsonPrimitive(client));
        }
        if (p.length == 1 && p[0].equals("time")) {
            return Answer.text(Long.toString(Instant.now().getEpochSecond()));
        }
        if (p.length == 1 && p[0].equals("geo")) {
            JsonElement geo = radio.getAsJsonObject("geo").get(client);
            return geo == null ? Answer.error(404, "no location for " + client) : Answer.json(geo);
        }
        if (p.length < 2) {
            return Answer.error(404, "not found");
        }
        String country = p[0].contains("-") ? p[0].substring(p[0].lastIndexOf('-') + 1).toUpperCase(Locale.ROOT) : null;
        // {locale}/radio/{id}
        if (p.length == 3 && p[1].equals("radio")) {
            JsonObject station = station(p[2]);
            return station == null ? Answer.error(404, "no radio " + p[2]) : Answer.json(publicStation(station));
        }
        if (!p[1].equals("radios")) {
            return Answer.error(404, "not found");
        }
        List<JsonObject> found = new ArrayList<>();
        if (p.length == 2) {
            // {locale}/radios?q=<terms>&r=<start>-<end>
            String q = first(query, "q");
            for (JsonObject s : stations()) {
                if (matches(s, q)) {
                    found.add(s);
                }
            }
            byPopularity(found);
            String r = first(query, "r");
            if (r != null) {
                String[] range = r.split("-");
                try {
                    int from = Math.min(Integer.parseInt(range[0]), found.size());
                    int to = Math.max(from, Math.min(Integer.parseInt(range[1]), found.size()));
                    found = found.subList(from, to);
                } catch (RuntimeException e) {
                    return Answer.error(400, "r must be <start>-<end>");
                }
            }
        } else if (p.length == 3 && p[2].equals("history")) {
            for (String id : radioHistory) {
                found.add(station(id));
            }
        } else if (p.length == 4 && p[2].equals("country") && p[3].equals("popular")) {
            for (JsonObject s : stations()) {
                if (string(s, "country").equals(country)) {
                    found.add(s);
                }
            }
            byPopularity(found);
        } else if (p.length == 5 && p[3].equals("country") && p[4].equals("popular")) {
            // {locale}/radios/{genreId}/country/popular
            for (JsonObject s : stations()) {
                if (string(s, "country").equals(country) && s.getAsJsonArray("genres").contains(new JsonPrimitive(p[2]))) {
                    found.add(s);
                }
            }
            byPopularity(found);
        } else if (p.length == 4 && p[3].equals("popular") && p[2].contains(";")) {
            // {locale}/radios/{lat;lon;radius}/popular
            String[] location = p[2].split(";");
            double lat;
            double lon;
            double radius;
            try {
                lat = Double.parseDouble(location[0]);
                lon = Double.parseDouble(location[1]);
                radius = location.length > 2 ? Double.parseDouble(location[2]) : 0;
            } catch (RuntimeException e) {
                return Answer.error(400, "location must be <lat>;<lon>;<radius>");
            }
            if (radius <= 0) {
                radius = radio.get("default_radius_km").getAsDouble();
            }
            for (JsonObject s : stations()) {
                JsonArray geo = s.getAsJsonArray("geo");
                if (distanceKm(lat, lon, geo.get(0).getAsDouble(), geo.get(1).getAsDouble()) <= radius) {
                    found.add(s);
                }
            }
            byPopularity(found);
        } else {
            return Answer.error(404, "not found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : found) {
            list.add(publicStation(s));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return Answer.json(answer);
    }

    private List<JsonObject> stations() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.get("radio").getAsJsonArray("stations")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject station(String id) {
        for (JsonObject s : stations()) {
            if (string(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Every search word must be found in the title, slogan, place or a genre name. */
    private boolean matches(JsonObject station, String q) {
        if (q == null || q.isBlank()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        text.append(string(station, "title")).append(' ').append(string(station, "slogan")).append(' ')
                .append(string(station, "city")).append(' ').append(string(station, "country"));
        JsonObject genres = data.get("radio").getAsJsonObject("genres");
        for (JsonElement g : station.getAsJsonArray("genres")) {
            JsonElement name = genres.get(g.getAsString());
            if (name != null) {
                text.append(' ').append(name.getAsString());
            }
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static void byPopularity(List<JsonObject> stations) {
        stations.sort(Comparator.comparingInt((JsonObject s) -> s.get("popularity").getAsInt()).reversed());
    }

    /** The station as the radio API answers it: without the fields only the server uses. */
    private static JsonObject publicStation(JsonObject station) {
        JsonObject answer = new JsonObject();
        for (String key : List.of("id", "title", "slogan", "image")) {
            if (station.has(key)) {
                answer.add(key, station.get(key));
            }
        }
        return answer;
    }

    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------------------------------------
    // Airable (root, /<service>/...)
    // ---------------------------------------------------------------------------------------------

    synchronized Answer airable(String method, String path, Map<String, List<String>> query) {
        if (!method.equals("GET")) {
            return Answer.error(405, method + " is not served");
        }
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        if (p.length == 1 && p[0].isEmpty()) {
            return Answer.json(airableRoot());
        }
        String service = p[0];
        JsonObject serviceData = airableService(service);
        if (serviceData == null) {
            return Answer.error(404, "no service " + service);
        }
        String title = string(serviceData, "title");
        if (p.length == 2 && p[1].equals("login")) {
            // The login page of the service: an OAuth button whose URL the app completes.
            JsonObject button = new JsonObject();
            button.addProperty("type", "oauth");
            button.addProperty("title", "Log in to " + title);
            button.addProperty("url", AIRABLE_BASE + "/" + service + "/oauth?return=%return%");
            JsonArray buttons = new JsonArray();
            buttons.add(button);
            JsonObject oauth = directory(service, "oauth", "login", "Log in to " + title, null);
            oauth.add("buttons", buttons);
            JsonObject login = directory(service, "login", "root", "Log in to " + title, null);
            login.add("oauth", oauth);
            return Answer.json(login);
        }
        if (p.length == 2 && p[1].equals("oauth")) {
            String back = first(query, "return");
            if (back == null || back.isEmpty()) {
                return Answer.error(400, "return is missing");
            }
            String token = UUID.randomUUID().toString();
            airableLogins.put(token, new String[] {service, back});
            // The page the app opens in a browser; loading it finishes the login.
            return Answer.json(directory(service, "oauth", "redirect", "Log in to " + title,
                    AIRABLE_BASE + "/" + service + "/oauth/authorize?token=" + token));
        }
        if (p.length == 3 && p[1].equals("oauth") && p[2].equals("authorize")) {
            String[] login = airableLogins.remove(first(query, "token"));
            if (login == null || !login[0].equals(service)) {
                return Answer.error(403, "unknown or used login token");
            }
            airableLoggedIn.add(service);
            return Answer.redirect(login[1]);
        }
        if (p.length == 2 && p[1].equals("logout")) {
            airableLoggedIn.remove(service);
            JsonObject out = directory(service, "account", "account-deauthenticate", "Logged out of " + title, null);
            return Answer.json(out);
        }
        if (!airableLoggedIn.contains(service)) {
            JsonObject message = directory(service, "message", "login-required", title, null);
            message.addProperty("description", "Log in to your " + title + " account to browse.");
            message.add("actions", authenticationActions(service));
            return Answer.json(message);
        }
        String q = first(query, "q");
        if (p.length == 1) {
            JsonObject root = directory(service, "directory", "root", title, AIRABLE_BASE + "/" + service);
            root.add("search", search(service, title));
            root.add("actions", authenticationActions(service));
            root.add("account", account(service, serviceData));
            List<JsonObject> entries = new ArrayList<>();
            JsonObject albums = directory(service, "directory", "albums", "Albums", AIRABLE_BASE + "/" + service + "/albums");
            albums.add("contains", strings("content/albums"));
            entries.add(albums);
            JsonObject playlists = directory(service, "directory", "playlists", "Playlists", AIRABLE_BASE + "/" + service + "/playlists");
            playlists.add("contains", strings("content/playlists"));
            entries.add(playlists);
            root.add("content", content(path, query, entries, false));
            return Answer.json(root);
        }
        if (p.length == 2 && (p[1].equals("albums") || p[1].equals("playlists"))) {
            boolean albums = p[1].equals("albums");
            JsonObject list = directory(service, "directory", p[1], albums ? "Albums" : "Playlists", AIRABLE_BASE + "/" + service + "/" + p[1]);
            list.add("contains", strings(albums ? "content/albums" : "content/playlists"));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject item : items(albums ? "albums" : "playlists", service)) {
                if (containsWords(item.get("title").getAsString(), q)) {
                    entries.add(albums ? album(service, item) : playlist(service, item));
                }
            }
            list.add("content", content(path, query, entries, true));
            return Answer.json(list);
        }
        if (p.length == 3 && p[1].equals("album")) {
            JsonObject album = item("albums", service, p[2]);
            if (album == null) {
                return Answer.error(404, "no album " + p[2]);
            }
            JsonObject answer = album(service, album);
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement t : album.getAsJsonArray("tracks")) {
                entries.add(track(service, album, t.getAsJsonObject()));
            }
            answer.add("content", content(path, query, entries, false));
            return Answer.json(answer);
        }
        if (p.length == 3 && p[1].equals("playlist")) {
            JsonObject playlist = item("playlists", service, p[2]);
            if (playlist == null) {
                return Answer.error(404, "no playlist " + p[2]);
            }
            JsonObject answer = playlist(service, playlist);
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement id : playlist.getAsJsonArray("tracks")) {
                JsonObject[] found = findTrack(service, id.getAsString());
                if (found != null) {
                    entries.add(track(service, found[0], found[1]));
                }
            }
            answer.add("content", content(path, query, entries, false));
            return Answer.json(answer);
        }
        if (p.length == 3 && p[1].equals("track")) {
            JsonObject[] found = findTrack(service, p[2]);
            return found == null ? Answer.error(404, "no track " + p[2]) : Answer.json(track(service, found[0], found[1]));
        }
        if (p.length == 5 && p[1].equals("track") && p[3].equals("playlist") && p[4].equals("insert")) {
            // The track's "add to playlist" action: without a playlist, a form choosing one of the
            // listener's playlists; with one, the track is added to it.
            JsonObject[] found = findTrack(service, p[2]);
            if (found == null) {
                return Answer.error(404, "no track " + p[2]);
            }
            String chosen = first(query, "playlist");
            if (chosen == null) {
                JsonArray options = new JsonArray();
                for (JsonObject playlist : items("playlists", service)) {
                    JsonObject option = new JsonObject();
                    option.addProperty("title", string(playlist, "title"));
                    option.addProperty("value", string(playlist, "id"));
                    option.addProperty("selectable", true);
                    options.add(option);
                }
                JsonObject field = new JsonObject();
                field.addProperty("title", "Playlist");
                field.addProperty("name", "playlist");
                field.addProperty("type", "select");
                field.add("options", options);
                JsonArray fields = new JsonArray();
                fields.add(field);
                JsonObject form = directory(service, "playlist", "insert", "Add to playlist", AIRABLE_BASE + path);
                form.add("fields", fields);
                return Answer.json(form);
            }
            JsonObject playlist = item("playlists", service, chosen);
            if (playlist == null) {
                return Answer.error(404, "no playlist " + chosen);
            }
            playlist.getAsJsonArray("tracks").add(p[2]);
            JsonObject message = new JsonObject();
            message.add("id", strings(service, "message", "playlist-insert"));
            message.addProperty("title", "Added " + string(found[1], "title") + " to " + string(playlist, "title"));
            JsonObject answer = directory(service, "message", "playlist-insert", string(playlist, "title"), null);
            answer.add("message", message);
            return Answer.json(answer);
        }
        if (p[1].equals("search") && p.length <= 3) {
            // /<service>/search?q=&m=children: one section per kind; /<service>/search/<kind>: one kind.
            List<String> kinds = p.length == 3 ? List.of(p[2]) : List.of("tracks", "albums", "playlists");
            if (!List.of("tracks", "albums", "playlists").containsAll(kinds)) {
                return Answer.error(404, "not found");
            }
            List<JsonObject> sections = new ArrayList<>();
            for (String kind : kinds) {
                sections.add(searchSection(service, kind, q, p.length == 3 ? query : Map.of()));
            }
            if (p.length == 3) {
                return Answer.json(sections.get(0));
            }
            JsonObject results = directory(service, "search", "results", "Search " + title, AIRABLE_BASE + "/" + service + "/search?q=" + encode(q));
            results.add("content", content(path, query, sections, false));
            return Answer.json(results);
        }
        return Answer.error(404, "not found");
    }

    private JsonObject airableRoot() {
        JsonObject root = directory("airable", "directory", "root", "Airable", AIRABLE_BASE + "/");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : data.get("airable").getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject();
            String id = string(s, "id");
            JsonObject entry = directory("airable", "service", id, string(s, "title"), AIRABLE_BASE + "/" + id);
            entry.addProperty("caption", string(s, "caption"));
            entry.add("actions", authenticationActions(id));
            entries.add(entry);
        }
        root.add("content", content("/", Map.of(), entries, false));
        return root;
    }

    /** Logged out: a login action; logged in: a logout action. */
    private JsonObject authenticationActions(String service) {
        boolean in = airableLoggedIn.contains(service);
        JsonObject action = new JsonObject();
        action.addProperty("title", in ? "Log out" : "Log in");
        action.addProperty("url", AIRABLE_BASE + "/" + service + (in ? "/logout" : "/login"));
        JsonObject inner = new JsonObject();
        inner.add(in ? "logout" : "login", action);
        JsonObject authentication = new JsonObject();
        authentication.addProperty("status", in ? "authenticated" : "unauthenticated");
        authentication.add("actions", inner);
        JsonObject actions = new JsonObject();
        actions.add("authentication", authentication);
        return actions;
    }

    private static JsonObject account(String service, JsonObject serviceData) {
        JsonObject user = new JsonObject();
        user.add("id", strings(service, "user", "me"));
        user.addProperty("title", string(serviceData, "user"));
        JsonObject account = new JsonObject();
        account.add("id", strings(service, "account", "me"));
        account.addProperty("title", string(serviceData, "title"));
        account.add("user", user);
        account.addProperty("status", "active");
        return account;
    }

    private static JsonObject search(String service, String title) {
        JsonObject search = new JsonObject();
        search.add("id", strings(service, "search", "root"));
        search.addProperty("title", "Search " + title);
        search.addProperty("url", AIRABLE_BASE + "/" + service + "/search");
        return search;
    }

    private JsonObject searchSection(String service, String kind, String q, Map<String, List<String>> paging) {
        String url = AIRABLE_BASE + "/" + service + "/search/" + kind + "?q=" + encode(q);
        JsonObject section = directory(service, "directory", "search-" + kind,
                kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1), url);
        section.add("contains", strings("content/" + kind));
        List<JsonObject> entries = new ArrayList<>();
        if (q != null && !q.isBlank()) {
            if (kind.equals("tracks")) {
                for (JsonObject album : items("albums", service)) {
                    for (JsonElement t : album.getAsJsonArray("tracks")) {
                        JsonObject track = t.getAsJsonObject();
                        if (containsWords(string(track, "title") + " " + artistTitle(album) + " " + string(album, "title"), q)) {
                            entries.add(track(service, album, track));
                        }
                    }
                }
            } else if (kind.equals("albums")) {
                for (JsonObject album : items("albums", service)) {
                    if (containsWords(string(album, "title") + " " + artistTitle(album), q)) {
                        entries.add(album(service, album));
                    }
                }
            } else {
                for (JsonObject playlist : items("playlists", service)) {
                    if (containsWords(string(playlist, "title") + " " + string(playlist, "description"), q)) {
                        entries.add(playlist(service, playlist));
                    }
                }
            }
        }
        section.add("content", content("/" + service + "/search/" + kind, withQ(paging, q), entries, false));
        return section;
    }

    private static Map<String, List<String>> withQ(Map<String, List<String>> query, String q) {
        Map<String, List<String>> copy = new LinkedHashMap<>(query);
        copy.put("q", List.of(q == null ? "" : q));
        return copy;
    }

    private JsonObject album(String service, JsonObject album) {
        String id = string(album, "id");
        JsonObject answer = directory(service, "album", id, string(album, "title"), AIRABLE_BASE + "/" + service + "/album/" + id);
        answer.add("artist", artist(service, album));
        answer.addProperty("released", string(album, "released"));
        int duration = 0;
        for (JsonElement t : album.getAsJsonArray("tracks")) {
            duration += t.getAsJsonObject().get("duration").getAsInt();
        }
        answer.addProperty("duration", duration);
        answer.addProperty("size", album.getAsJsonArray("tracks").size());
        answer.addProperty("volumes", 1);
        if (album.has("label")) {
            JsonObject label = new JsonObject();
            label.add("id", strings(service, "label", string(album, "label").toLowerCase(Locale.ROOT).replace(' ', '-')));
            label.addProperty("title", string(album, "label"));
            answer.add("label", label);
        }
        return answer;
    }

    private JsonObject playlist(String service, JsonObject playlist) {
        String id = string(playlist, "id");
        JsonObject answer = directory(service, "playlist", id, string(playlist, "title"), AIRABLE_BASE + "/" + service + "/playlist/" + id);
        answer.addProperty("description", string(playlist, "description"));
        int size = playlist.getAsJsonArray("tracks").size();
        answer.addProperty("caption", size + (size == 1 ? " track" : " tracks"));
        answer.addProperty("size", size);
        return answer;
    }

    private JsonObject track(String service, JsonObject album, JsonObject track) {
        String id = string(track, "id");
        JsonObject answer = directory(service, "track", id, string(track, "title"), AIRABLE_BASE + "/" + service + "/track/" + id);
        answer.add("duration", track.get("duration"));
        answer.addProperty("explicit", false);
        JsonObject position = new JsonObject();
        position.addProperty("volume", 1);
        JsonArray tracks = album.getAsJsonArray("tracks");
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i) == track) {
                position.addProperty("track", i + 1);
            }
        }
        answer.add("position", position);
        answer.add("artist", artist(service, album));
        JsonObject albumRef = new JsonObject();
        albumRef.add("id", strings(service, "album", string(album, "id")));
        albumRef.addProperty("title", string(album, "title"));
        albumRef.addProperty("url", AIRABLE_BASE + "/" + service + "/album/" + string(album, "id"));
        answer.add("album", albumRef);
        JsonObject insert = new JsonObject();
        insert.addProperty("title", "Add to playlist");
        insert.addProperty("url", AIRABLE_BASE + "/" + service + "/track/" + id + "/playlist/insert");
        JsonObject inner = new JsonObject();
        inner.add("insert", insert);
        JsonObject playlistAction = new JsonObject();
        playlistAction.add("actions", inner);
        JsonObject actions = new JsonObject();
        actions.add("playlist", playlistAction);
        answer.add("actions", actions);
        return answer;
    }

    private static JsonObject artist(String service, JsonObject album) {
        JsonObject artist = new JsonObject();
        artist.add("id", strings(service, "artist", string(album.getAsJsonObject("artist"), "id")));
        artist.addProperty("title", artistTitle(album));
        return artist;
    }

    private static String artistTitle(JsonObject album) {
        return string(album.getAsJsonObject("artist"), "title");
    }

    private JsonObject airableService(String id) {
        for (JsonElement e : data.get("airable").getAsJsonArray("services")) {
            if (string(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> items(String kind, String service) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.get("airable").getAsJsonArray(kind)) {
            if (string(e.getAsJsonObject(), "service").equals(service)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject item(String kind, String service, String id) {
        for (JsonObject item : items(kind, service)) {
            if (string(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** {album, track} for a track id of this service, or null. */
    private JsonObject[] findTrack(String service, String id) {
        for (JsonObject album : items("albums", service)) {
            for (JsonElement t : album.getAsJsonArray("tracks")) {
                if (string(t.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[] {album, t.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject directory(String service, String type, String id, String title, String url) {
        JsonObject d = new JsonObject();
        d.add("id", strings(service, type, id));
        d.addProperty("title", title);
        if (url != null) {
            d.addProperty("url", url);
        }
        return d;
    }

    /**
     * One page of entries, from offset (default 0), limit entries (default 50), and the link to the
     * next page while there are more. Searchable lists say so, and filter by q before paging.
     */
    private static JsonObject content(String path, Map<String, List<String>> query, List<JsonObject> entries, boolean searchable) {
        int offset = intParam(query, "offset", 0);
        int limit = intParam(query, "limit", AIRABLE_PAGE);
        int from = Math.min(offset, entries.size());
        int to = Math.min(from + limit, entries.size());
        JsonArray page = new JsonArray();
        entries.subList(from, to).forEach(page::add);
        JsonObject collection = new JsonObject();
        collection.addProperty("size", entries.size());
        collection.addProperty("limit", limit);
        collection.addProperty("offset", from);
        JsonObject content = new JsonObject();
        content.add("collection", collection);
        content.add("entries", page);
        if (to < entries.size()) {
            StringBuilder next = new StringBuilder(AIRABLE_BASE).append(path).append("?offset=").append(to).append("&limit=").append(limit);
            String q = first(query, "q");
            if (q != null) {
                next.append("&q=").append(encode(q));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("next", next.toString());
            content.add("pagination", pagination);
        }
        if (searchable) {
            JsonObject search = new JsonObject();
            search.add("id", strings("airable", "search", "content"));
            search.addProperty("title", "Search");
            search.addProperty("url", AIRABLE_BASE + path);
            content.add("search", search);
        }
        return content;
    }

    private static int intParam(Map<String, List<String>> query, String name, int fallback) {
        try {
            String value = first(query, name);
            return value == null ? fallback : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean containsWords(String text, String q) {
        if (q == null || q.isBlank()) {
            return true;
        }
        String haystack = text.toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Zendesk tickets (/api/v2/tickets) and the rating function (/saveRating)
    // ---------------------------------------------------------------------------------------------

    synchronized Answer zendesk(String method, String path, String body, String authorization) {
        // Any Basic credentials with a user part and a non-empty password pass in this stub,
        // because requester never checks the API token; Zendesk answers 401 to a token it does not
        // know.
        String requester = requester(authorization);
        if (requester == null) {
            return Answer.error(401, "Couldn't authenticate you");
        }
        if (method.equals("POST") && path.equals(TICKETS)) {
            JsonObject ticket;
            String text;
            try {
                ticket = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("ticket");
                text = ticket.getAsJsonObject("comment").get("body").getAsString();
            } catch (RuntimeException e) {
                return Answer.error(422, "ticket.comment.body is required");
            }
            if (text.isBlank()) {
                return Answer.error(422, "ticket.comment.body is required");
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("id", tickets.size() + 1);
            saved.addProperty("subject", ticket.has("subject") ? ticket.get("subject").getAsString() : text);
            saved.addProperty("description", text);
            saved.addProperty("status", "new");
            saved.addProperty("requester", requester);
            saved.addProperty("created_at", Instant.now().toString());
            tickets.add(saved);
            JsonObject answer = new JsonObject();
            answer.add("ticket", saved);
            return Answer.json(201, answer);
        }
        if (method.equals("GET") && path.startsWith(TICKETS + "/")) {
            // Read back one ticket: /api/v2/tickets/{id} (or {id}.json).
            String id = path.substring(TICKETS.length() + 1).replaceAll("\\.json$", "");
            for (JsonObject t : tickets) {
                if (t.get("id").getAsString().equals(id)) {
                    JsonObject answer = new JsonObject();
                    answer.add("ticket", t);
                    return Answer.json(answer);
                }
            }
            return Answer.error(404, "RecordNotFound");
        }
        return Answer.error(404, "not found");
    }

    /** The e-mail of Basic "<email>/token:<api token>" credentials, or null. */
    private static String requester(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String encoded = authorization.substring("Basic ".length()).trim();
        String credentials;
        try {
            // The app encodes them URL-safe.
            credentials = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            try {
                credentials = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
        int colon = credentials.indexOf(':');
        // Only the shape "<user>:<secret>" is checked here, with at least one character on each
        // side of the first colon. The secret itself is thrown away, so a test can send any token.
        if (colon <= 0 || colon == credentials.length() - 1) {
            return null;
        }
        String user = credentials.substring(0, colon);
        return user.endsWith("/token") ? user.substring(0, user.length() - "/token".length()) : user;
    }

    synchronized Answer rating(String method, String path, String body) {
        if (!method.equals("POST") || !path.equals("/saveRating")) {
            return Answer.error(404, "not found");
        }
        JsonObject rating;
        int stars;
        try {
            rating = JsonParser.parseString(body).getAsJsonObject();
            stars = rating.get("rating").getAsInt();
        } catch (RuntimeException e) {
            return Answer.error(400, "rating is required");
        }
        if (stars < 1 || stars > 5) {
            return Answer.error(400, "rating must be 1 to 5");
        }
        JsonObject saved = rating.deepCopy();
        saved.addProperty("received", Instant.now().toString());
        ratings.add(saved);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "saved");
        return Answer.json(answer);
    }

    // ---------------------------------------------------------------------------------------------

    // ---------------------------------------------------------------------------------------------
    // TIDAL: login page (authorization code with PKCE), token endpoint, and the client API the
    // app browses and searches, computed from web/tidal.json.
    // ---------------------------------------------------------------------------------------------

    synchronized Answer tidal(String host, String method, String path, Map<String, List<String>> query,
                              Map<String, List<String>> form, String authorization) {
        if (host.equals("login.tidal.com")) {
            if (!method.equals("GET") || !path.equals("/authorize")) {
                return Answer.error(404, "not found");
            }
            String redirect = first(query, "redirect_uri");
            String challenge = first(query, "code_challenge");
            // The authorize page never reads client_id or scope, so any client gets a code in this
            // stub. An OAuth 2.0 authorization server needs a client_id it knows before it hands
            // out a code.
            if (!"code".equals(first(query, "response_type")) || redirect == null || redirect.isEmpty()
                    || challenge == null || !"S256".equals(first(query, "code_challenge_method"))) {
                return Answer.error(400, "response_type=code, redirect_uri and an S256 code_challenge are needed");
            }
            String code = UUID.randomUUID().toString();
            tidalCodes.put(code, challenge);
            String state = first(query, "state");
            return Answer.redirect(redirect + "?code=" + code + (state == null ? "" : "&state=" + encode(state)));
        }
        if (host.equals("auth.tidal.com")) {
            if (!method.equals("POST") || !path.equals("/v1/oauth2/token")) {
                return Answer.error(404, "not found");
            }
            String grant = first(form, "grant_type");
            if ("authorization_code".equals(grant)) {
                String challenge = tidalCodes.remove(first(form, "code"));
                String verifier = first(form, "code_verifier");
                // The code is tied only to its PKCE challenge, and client_id and redirect_uri in
                // the form are ignored. OAuth 2.0 also makes the token request carry the same
                // redirect_uri that /authorize was given.
                if (challenge == null || verifier == null || !challenge.equals(s256(verifier))) {
                    return Answer.error(400, "invalid_grant");
                }
            } else if (!"refresh_token".equals(grant) || !tidalRefreshTokens.contains(first(form, "refresh_token"))) {
                return Answer.error(400, "invalid_grant");
            }
            String access = UUID.randomUUID().toString();
            tidalAccessTokens.add(access);
            JsonObject token = new JsonObject();
            token.addProperty("access_token", access);
            token.addProperty("token_type", "Bearer");
            // expires_in is always 86400, but access tokens added to tidalAccessTokens stay valid
            // for the whole run in this stub. A real access token stops working once its lifetime
            // is over.
            token.addProperty("expires_in", 86400);
            if ("authorization_code".equals(grant)) {
                String refresh = UUID.randomUUID().toString();
                tidalRefreshTokens.add(refresh);
                token.addProperty("refresh_token", refresh);
            }
            return Answer.json(token);
        }
        JsonObject catalog = data.get("tidal");
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        if (p.length < 2 || !p[0].equals("v1") || !method.equals("GET")) {
            return Answer.error(404, "not found");
        }
        boolean signedIn = authorization != null && authorization.startsWith("Bearer ")
                && tidalAccessTokens.contains(authorization.substring(7));
        String user = catalog.getAsJsonObject("user").get("userId").getAsString();
        if (p[1].equals("sessions") || (p[1].equals("users") && p.length >= 4)) {
            if (!signedIn) {
                return Answer.error(401, "not signed in");
            }
            if (p[1].equals("sessions")) {
                return Answer.json(catalog.getAsJsonObject("user").deepCopy());
            }
            if (!p[2].equals(user)) {
                return Answer.error(403, "another user");
            }
            if (p[3].equals("subscription")) {
                JsonObject subscription = new JsonObject();
                // premiumAccess comes only from setTidalPremium, false unless a test sets it, and
                // not from any stored subscription of the user.
                subscription.addProperty("premiumAccess", tidalPremium);
                return Answer.json(subscription);
            }
            if (p[3].equals("favorites") && p.length == 5 && p[4].equals("ids")) {
                JsonObject ids = new JsonObject();
                // The favourite ids are always five empty lists here, whatever the user has
                // marked, since tidal.json holds no favourites.
                for (String kind : new String[] {"ARTIST", "ALBUM", "PLAYLIST", "TRACK", "VIDEO"}) ids.add(kind, new JsonArray());
                return Answer.json(ids);
            }
            // Any other path under users/{id}/ answers an empty page rather than the user's
            // collection, such as playlists or favourites.
            return Answer.json(page(new ArrayList<>(), query));
        }
        if (p[1].equals("search") && p.length == 2) {
            String q = first(query, "query");
            String types = first(query, "types");
            JsonObject results = new JsonObject();
            List<JsonObject> albums = new ArrayList<>();
            List<JsonObject> tracks = new ArrayList<>();
            Map<String, JsonObject> artists = new LinkedHashMap<>();
            for (JsonElement e : catalog.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (containsWords(string(album, "title"), q)) albums.add(tidalAlbum(album));
                if (containsWords(string(album.getAsJsonObject("artist"), "name"), q)) {
                    artists.put(string(album.getAsJsonObject("artist"), "id"), album.getAsJsonObject("artist").deepCopy());
                }
                for (JsonElement t : album.getAsJsonArray("tracks")) {
                    if (containsWords(string(t.getAsJsonObject(), "title"), q)) tracks.add(tidalTrack(album, t.getAsJsonObject()));
                }
            }
            if (types == null || types.contains("ALBUMS")) results.add("albums", page(albums, query));
            if (types == null || types.contains("TRACKS")) results.add("tracks", page(tracks, query));
            if (types == null || types.contains("ARTISTS")) results.add("artists", page(new ArrayList<>(artists.values()), query));
            // A search never finds playlists here, because the TIDAL catalog is searched only for
            // albums, tracks and artists.
            if (types == null || types.contains("PLAYLISTS")) results.add("playlists", page(new ArrayList<>(), query));
            return Answer.json(results);
        }
        if (p[1].equals("albums") && p.length >= 3) {
            JsonObject album = null;
            for (JsonElement e : catalog.getAsJsonArray("albums")) {
                if (string(e.getAsJsonObject(), "id").equals(p[2])) album = e.getAsJsonObject();
            }
            if (album == null) {
                return Answer.error(404, "no album " + p[2]);
            }
            if (p.length == 3) {
                return Answer.json(tidalAlbum(album));
            }
            if (p.length == 4 && p[3].equals("tracks")) {
                List<JsonObject> tracks = new ArrayList<>();
                for (JsonElement t : album.getAsJsonArray("tracks")) tracks.add(tidalTrack(album, t.getAsJsonObject()));
                return Answer.json(page(tracks, query));
            }
        }
        return Answer.error(404, "not found");
    }

    private static JsonObject tidalAlbum(JsonObject album) {
        JsonObject a = new JsonObject();
        for (String key : new String[] {"id", "title", "releaseDate", "artist"}) a.add(key, album.get(key).deepCopy());
        JsonArray artists = new JsonArray();
        artists.add(album.get("artist").deepCopy());
        a.add("artists", artists);
        a.addProperty("numberOfTracks", album.getAsJsonArray("tracks").size());
        int duration = 0;
        for (JsonElement t : album.getAsJsonArray("tracks")) duration += t.getAsJsonObject().get("duration").getAsInt();
        a.addProperty("duration", duration);
        a.addProperty("numberOfVolumes", 1);
        a.addProperty("allowStreaming", true);
        a.addProperty("streamReady", true);
        a.addProperty("explicit", false);
        // Every album and track gets the same fixed flags: streamable, not explicit, one volume
        // and LOSSLESS quality. TIDAL reports these per item.
        a.addProperty("audioQuality", "LOSSLESS");
        a.addProperty("type", "ALBUM");
        return a;
    }

    private static JsonObject tidalTrack(JsonObject album, JsonObject track) {
        JsonObject t = track.deepCopy();
        JsonArray tracks = album.getAsJsonArray("tracks");
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getAsJsonObject().get("id").equals(track.get("id"))) t.addProperty("trackNumber", i + 1);
        }
        t.addProperty("volumeNumber", 1);
        t.addProperty("allowStreaming", true);
        t.addProperty("streamReady", true);
        t.addProperty("explicit", false);
        t.addProperty("audioQuality", "LOSSLESS");
        t.add("artist", album.get("artist").deepCopy());
        JsonArray artists = new JsonArray();
        artists.add(album.get("artist").deepCopy());
        t.add("artists", artists);
        JsonObject ref = new JsonObject();
        ref.add("id", album.get("id"));
        ref.add("title", album.get("title"));
        t.add("album", ref);
        return t;
    }

    /** A TIDAL list page: offset and limit from the query. */
    private static JsonObject page(List<JsonObject> items, Map<String, List<String>> query) {
        int offset = first(query, "offset") == null ? 0 : Integer.parseInt(first(query, "offset"));
        int limit = first(query, "limit") == null ? 50 : Integer.parseInt(first(query, "limit"));
        JsonArray shown = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) shown.add(items.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("limit", limit);
        page.addProperty("offset", offset);
        page.addProperty("totalNumberOfItems", items.size());
        page.add("items", shown);
        return page;
    }

    /** The PKCE S256 challenge of a verifier: base64url, unpadded, of its SHA-256. */
    private static String s256(String verifier) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Qobuz: the login page and the API's methods the app calls, computed from web/qobuz.json.
    // ---------------------------------------------------------------------------------------------

    private static final String QOBUZ_API = "/api.json/0.2/";

    synchronized Answer qobuz(String method, String path, Map<String, List<String>> query) {
        if (!method.equals("GET")) {
            return Answer.error(405, method + " is not served");
        }
        if (path.equals("/signin/oauth")) {
            String redirect = first(query, "redirect_url");
            if (first(query, "ext_app_id") == null || redirect == null || redirect.isEmpty()) {
                return Answer.error(400, "ext_app_id and redirect_url are needed");
            }
            String code = UUID.randomUUID().toString();
            qobuzCodes.add(code);
            return Answer.redirect(redirect + "?code_autorisation=" + code);
        }
        if (!path.startsWith(QOBUZ_API)) {
            return Answer.error(404, "not found");
        }
        JsonObject catalog = data.get("qobuz");
        String call = path.substring(QOBUZ_API.length());
        if (call.equals("oauth/callback")) {
            // app_id and private_key only have to be present; their values are never compared with
            // anything. Qobuz rejects an app it does not know.
            if (first(query, "app_id") == null || first(query, "private_key") == null || !qobuzCodes.remove(first(query, "code"))) {
                return qobuzError(400, "Invalid or used code");
            }
            String token = UUID.randomUUID().toString();
            qobuzTokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            answer.add("user_id", catalog.getAsJsonObject("user").get("id"));
            return Answer.json(answer);
        }
        if (!qobuzTokens.contains(first(query, "user_auth_token"))) {
            return qobuzError(401, "User authentication is required");
        }
        JsonArray albums = catalog.getAsJsonArray("albums");
        JsonArray playlists = catalog.getAsJsonArray("playlists");
        switch (call) {
            case "album/getFeatured": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : albums) {
                    JsonObject album = e.getAsJsonObject();
                    if (album.getAsJsonArray("featured").contains(new JsonPrimitive(String.valueOf(first(query, "type"))))) {
                        found.add(qobuzAlbum(album, false));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("albums", qobuzPage(found, query));
                return Answer.json(answer);
            }
            case "album/get": {
                JsonObject album = qobuzFind(albums, first(query, "album_id"));
                return album == null ? qobuzError(404, "No album") : Answer.json(qobuzAlbum(album, true));
            }
            case "track/get": {
                JsonObject[] found = qobuzTrack(albums, first(query, "track_id"));
                return found == null ? qobuzError(404, "No track") : Answer.json(qobuzTrackOf(found[0], found[1]));
            }
            case "catalog/search": {
                String q = first(query, "query");
                String type = first(query, "type");
                List<JsonObject> foundAlbums = new ArrayList<>();
                List<JsonObject> foundTracks = new ArrayList<>();
                Map<String, JsonObject> foundArtists = new LinkedHashMap<>();
                for (JsonElement e : albums) {
                    JsonObject album = e.getAsJsonObject();
                    if (containsWords(string(album, "title"), q)) foundAlbums.add(qobuzAlbum(album, false));
                    JsonObject artist = album.getAsJsonObject("artist");
                    if (containsWords(string(artist, "name"), q)) foundArtists.put(string(artist, "id"), artist.deepCopy());
                    for (JsonElement t : album.getAsJsonArray("tracks")) {
                        if (containsWords(string(t.getAsJsonObject(), "title"), q)) foundTracks.add(qobuzTrackOf(album, t.getAsJsonObject()));
                    }
                }
                List<JsonObject> foundPlaylists = new ArrayList<>();
                for (JsonElement e : playlists) {
                    if (containsWords(string(e.getAsJsonObject(), "name"), q)) foundPlaylists.add(qobuzPlaylist(e.getAsJsonObject(), false));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("query", q);
                if (type == null || type.equals("albums")) answer.add("albums", qobuzPage(foundAlbums, query));
                if (type == null || type.equals("tracks")) answer.add("tracks", qobuzPage(foundTracks, query));
                if (type == null || type.equals("artists")) answer.add("artists", qobuzPage(new ArrayList<>(foundArtists.values()), query));
                if (type == null || type.equals("playlists")) answer.add("playlists", qobuzPage(foundPlaylists, query));
                return Answer.json(answer);
            }
            case "playlist/create": {
                String name = first(query, "name");
                if (name == null || name.isBlank()) {
                    return qobuzError(400, "A name is required");
                }
                JsonObject playlist = new JsonObject();
                playlist.addProperty("id", 7000 + playlists.size() + 1);
                playlist.addProperty("name", name);
                playlist.addProperty("is_public", "1".equals(first(query, "is_public")) || "true".equals(first(query, "is_public")));
                playlist.add("tracks", qobuzIds(first(query, "track_ids")));
                playlists.add(playlist);
                return Answer.json(qobuzPlaylist(playlist, false));
            }
            case "playlist/addTracks": {
                JsonObject playlist = qobuzFind(playlists, first(query, "playlist_id"));
                if (playlist == null) {
                    return qobuzError(404, "No playlist");
                }
                playlist.getAsJsonArray("tracks").addAll(qobuzIds(first(query, "track_ids")));
                return Answer.json(qobuzPlaylist(playlist, false));
            }
            case "playlist/get": {
                JsonObject playlist = qobuzFind(playlists, first(query, "playlist_id"));
                return playlist == null ? qobuzError(404, "No playlist") : Answer.json(qobuzPlaylist(playlist, true));
            }
            case "playlist/getUserPlaylists": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : playlists) mine.add(qobuzPlaylist(e.getAsJsonObject(), false));
                JsonObject answer = new JsonObject();
                answer.add("user", catalog.getAsJsonObject("user").deepCopy());
                answer.add("playlists", qobuzPage(mine, query));
                return Answer.json(answer);
            }
            case "favorite/getUserFavoriteIds": {
                JsonObject ids = new JsonObject();
                // The favourite ids are always four empty lists here, whatever the user has marked
                // as a favourite.
                for (String kind : new String[] {"albums", "tracks", "artists", "articles"}) ids.add(kind, new JsonArray());
                return Answer.json(ids);
            }
            default:
                return qobuzError(404, "No such method " + call);
        }
    }

    private static Answer qobuzError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("code", code);
        error.addProperty("message", message);
        return Answer.json(code, error);
    }

    private static JsonObject qobuzFind(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (string(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject[] qobuzTrack(JsonArray albums, String id) {
        for (JsonElement a : albums) {
            JsonObject track = qobuzFind(a.getAsJsonObject().getAsJsonArray("tracks"), id);
            if (track != null) return new JsonObject[] {a.getAsJsonObject(), track};
        }
        return null;
    }

    private static JsonArray qobuzIds(String ids) {
        JsonArray a = new JsonArray();
        if (ids != null && !ids.isBlank()) {
            for (String id : ids.split(",")) a.add(Integer.parseInt(id.trim()));
        }
        return a;
    }

    private static JsonObject qobuzAlbum(JsonObject album, boolean withTracks) {
        JsonObject a = new JsonObject();
        for (String key : new String[] {"id", "title", "artist", "image"}) a.add(key, album.get(key).deepCopy());
        a.addProperty("tracks_count", album.getAsJsonArray("tracks").size());
        int duration = 0;
        for (JsonElement t : album.getAsJsonArray("tracks")) duration += t.getAsJsonObject().get("duration").getAsInt();
        a.addProperty("duration", duration);
        a.addProperty("media_count", 1);
        a.addProperty("streamable", true);
        a.addProperty("displayable", true);
        if (withTracks) {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonElement t : album.getAsJsonArray("tracks")) tracks.add(qobuzTrackOf(album, t.getAsJsonObject()));
            a.add("tracks", qobuzPage(tracks, Map.of()));
        }
        return a;
    }

    private static JsonObject qobuzTrackOf(JsonObject album, JsonObject track) {
        JsonObject t = track.deepCopy();
        JsonArray tracks = album.getAsJsonArray("tracks");
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getAsJsonObject().get("id").equals(track.get("id"))) t.addProperty("track_number", i + 1);
        }
        t.addProperty("media_number", 1);
        t.add("performer", album.get("artist").deepCopy());
        t.add("album", qobuzAlbum(album, false));
        return t;
    }

    private JsonObject qobuzPlaylist(JsonObject playlist, boolean withTracks) {
        JsonObject p = new JsonObject();
        p.add("id", playlist.get("id"));
        p.add("name", playlist.get("name"));
        p.add("is_public", playlist.get("is_public"));
        p.addProperty("is_collaborative", false);
        p.add("owner", data.get("qobuz").getAsJsonObject("owner").deepCopy());
        p.addProperty("tracks_count", playlist.getAsJsonArray("tracks").size());
        if (withTracks) {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonElement id : playlist.getAsJsonArray("tracks")) {
                JsonObject[] found = qobuzTrack(data.get("qobuz").getAsJsonArray("albums"), id.getAsString());
                if (found != null) tracks.add(qobuzTrackOf(found[0], found[1]));
            }
            p.add("tracks", qobuzPage(tracks, Map.of()));
        }
        return p;
    }

    /** A Qobuz list page: offset and limit from the query. */
    private static JsonObject qobuzPage(List<JsonObject> items, Map<String, List<String>> query) {
        JsonObject page = page(items, query);
        page.add("total", page.remove("totalNumberOfItems"));
        return page;
    }

    static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
