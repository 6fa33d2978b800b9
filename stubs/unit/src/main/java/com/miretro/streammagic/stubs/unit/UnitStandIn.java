// Stand-in for the unit (the network music streamer, a device) for this project's runs and tests.
// It speaks the unit's SMoIP API on one port: HTTP GET (and two POSTs) under /smoip/<path>, answered
// with the params object of that path, and the websocket at /smoip, where a client subscribes to
// paths ({"path": P, "params": {"zone": "ZONE1", "update": 1}}, update 0 to stop) and is sent
// {"path": P, "type": "response"|"update", "result": 200, "params": {...}} frames. The state is in
// UnitState; every change, whoever made it (an HTTP request, a websocket request, the one-second
// clock, a test's edit), is pushed as an "update" to the clients subscribed to a path whose answer
// it changed.
//
// Start it from a test with UnitStandIn.start("127.0.0.1", 0) (an ephemeral port, see port()), or
// from the command line: UnitStandIn [host [port [data-file | --unconfigured]]], default
// 127.0.0.1 80 with the shipped unit/unit.json. The app builds its URLs as http://<address>/smoip/
// and ws://<address>/smoip from the unit's address string, so any port other than 80 must be part
// of that address ("127.0.0.1:8080").
//
// A unit in access-point mode (unconfigured.json, network connection "ap") is not on the home
// network: requests addressed to the host it was started on are refused (503) until it has joined a
// Wi-Fi network; it answers those addressed to its access point, any other name of this machine
// (e.g. localhost, which the app's setup access point setting is pointed at).
package com.miretro.streammagic.stubs.unit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketOpen;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class UnitStandIn {

    public static final String DATA = "unit/unit.json";
    /** Laid over unit/unit.json: the keys that differ for a unit in access-point mode. */
    public static final String UNCONFIGURED_DATA = "unit/unconfigured.json";

    private static final String PREFIX = "/smoip";

    private final UnitState state;
    private final Server server;
    private final ServerConnector connector;
    private final Set<Client> clients = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService clock;

    private UnitStandIn(String host, int port, UnitState state) throws Exception {
        this.state = state;
        server = new Server();
        HttpConfiguration http = new HttpConfiguration();
        // queue/add carries a whole DIDL-Lite document in its query string.
        http.setRequestHeaderSize(256 * 1024);
        connector = new ServerConnector(server, new HttpConnectionFactory(http));
        connector.setHost(host);
        connector.setPort(port);
        server.addConnector(connector);
        WebSocketUpgradeHandler websocket = WebSocketUpgradeHandler.from(server, container -> {
            container.setIdleTimeout(Duration.ofMinutes(10));
            container.addMapping(PREFIX, (upgradeRequest, upgradeResponse, callback) -> new Client(this));
        });
        websocket.setHandler(new Http());
        Handler.Wrapper reach = new Handler.Wrapper(websocket) {
            @Override
            public boolean handle(Request request, Response response, Callback callback) throws Exception {
                boolean home = Request.getServerName(request).equals(connector.getHost());
                String connection = state.params("/system/network").getAsJsonObject("data").get("connection").getAsString();
                if (home && connection.equals("ap")) {
                    response.setStatus(503);
                    response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
                    Content.Sink.write(response, true, error("in access-point mode").toString(), callback);
                    return true;
                }
                return super.handle(request, response, callback);
            }
        };
        server.setHandler(reach);
        server.start();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "unit-stand-in-clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(() -> {
            boolean up = state.restarting() == 0;
            state.tick();
            if (up && state.restarting() > 0) {
                // Restarting into new firmware: every connection drops.
                clients.forEach(c -> c.session.close());
            }
            publish();
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts a configured unit from the shipped data file; port 0 picks a free port. */
    public static UnitStandIn start(String host, int port) throws Exception {
        return start(host, port, resource(DATA));
    }

    /** Starts an unconfigured unit in access-point mode, waiting for Wi-Fi setup. */
    public static UnitStandIn startUnconfigured(String host, int port) throws Exception {
        try (InputStream base = resource(DATA); InputStream overlay = resource(UNCONFIGURED_DATA)) {
            return new UnitStandIn(host, port, UnitState.load(base, overlay));
        }
    }

    /** Starts a unit whose state is read from this JSON data (same keys as unit/unit.json). */
    public static UnitStandIn start(String host, int port, InputStream data) throws Exception {
        try (InputStream in = data) {
            return new UnitStandIn(host, port, UnitState.load(in));
        }
    }

    private static InputStream resource(String name) {
        return UnitStandIn.class.getClassLoader().getResourceAsStream(name);
    }

    /** The port it listens on. */
    public int port() {
        return connector.getLocalPort();
    }

    /** The address string the app uses for this unit: host, with ":port" unless it is 80. */
    public String address() {
        String host = connector.getHost();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return port() == 80 ? host : host + ":" + port();
    }

    public UnitState state() {
        return state;
    }

    /** The params the unit answers for a path now, e.g. read("/zone/state"). */
    public JsonObject read(String path) {
        return state.params(path);
    }

    /** Changes the state tree directly, then pushes the changes to subscribed clients. */
    public void edit(Consumer<JsonObject> editor) {
        state.edit(editor);
        publish();
    }

    /** How many websocket clients are subscribed to a path. */
    public int subscribers(String path) {
        int n = 0;
        for (Client c : clients) {
            if (c.isSubscribed(path)) {
                n++;
            }
        }
        return n;
    }

    public void stop() throws Exception {
        clock.shutdownNow();
        server.stop();
    }

    private void publish() {
        for (Client c : clients) {
            c.pushChanges();
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    private static JsonObject error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", message);
        return e;
    }

    /** GET /smoip/<path>?<query> and POST /smoip/<path> with a JSON body. */
    private final class Http extends Handler.Abstract {
        @Override
        public boolean handle(Request request, Response response, Callback callback) {
            String path = request.getHttpURI().getPath();
            int status = 200;
            JsonObject answer;
            if (state.restarting() > 0) {
                status = 503;
                answer = error("restarting");
            } else if (path == null || !path.startsWith(PREFIX + "/")) {
                status = 404;
                answer = error("not found");
            } else {
                String smoipPath = path.substring(PREFIX.length());
                if (smoipPath.endsWith("/")) {
                    smoipPath = smoipPath.substring(0, smoipPath.length() - 1);
                }
                try {
                    String body = null;
                    if (request.getMethod().equals("POST")) {
                        body = Content.Source.asString(request, StandardCharsets.UTF_8);
                    } else if (!request.getMethod().equals("GET")) {
                        throw new UnitState.Refused(405, request.getMethod() + " is not served");
                    }
                    answer = state.request(smoipPath, query(request.getHttpURI().getQuery()), body);
                } catch (UnitState.Refused e) {
                    status = e.status;
                    answer = error(e.getMessage());
                } catch (IOException | JsonParseException | IllegalStateException e) {
                    status = 400;
                    answer = error(String.valueOf(e.getMessage()));
                }
                publish();
            }
            response.setStatus(status);
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json; charset=utf-8");
            Content.Sink.write(response, true, answer.toString(), callback);
            return true;
        }
    }

    /** One websocket connection to /smoip. */
    @WebSocket
    public static final class Client {
        private final UnitStandIn unit;
        private Session session;
        private final Set<String> subscribed = new HashSet<>();
        /** Per path, the last answer sent (position-free for the per-second paths). */
        private final Map<String, String> sent = new HashMap<>();

        Client(UnitStandIn unit) {
            this.unit = unit;
        }

        @OnWebSocketOpen
        public void onOpen(Session session) {
            this.session = session;
            if (unit.state.restarting() > 0) {
                session.close();
                return;
            }
            unit.clients.add(this);
        }

        @OnWebSocketClose
        public void onClose(int status, String reason) {
            unit.clients.remove(this);
        }

        @OnWebSocketMessage
        public void onText(String text) {
            JsonObject message;
            String path;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
                path = message.get("path").getAsString();
            } catch (RuntimeException e) {
                return;
            }
            JsonObject params = message.has("params") && message.get("params").isJsonObject()
                    ? message.getAsJsonObject("params") : new JsonObject();
            Integer update = params.has("update") ? params.get("update").getAsInt() : null;
            Map<String, List<String>> query = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (e.getKey().equals("update") || e.getKey().equals("zone")) {
                    continue;
                }
                List<String> values = new ArrayList<>();
                if (e.getValue().isJsonArray()) {
                    for (JsonElement v : (JsonArray) e.getValue()) values.add(v.getAsString());
                } else {
                    values.add(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                query.put(e.getKey(), values);
            }
            if (update != null && update == 0) {
                synchronized (this) {
                    subscribed.remove(path);
                    sent.remove(path);
                }
                return;
            }
            int result = 200;
            JsonObject answer;
            try {
                answer = query.isEmpty() ? unit.state.params(path) : unit.state.request(path, query, null);
                if (answer == null) {
                    throw new UnitState.Refused(404, "no such path: " + path);
                }
            } catch (UnitState.Refused e) {
                result = e.status;
                answer = error(e.getMessage());
            }
            synchronized (this) {
                if (update != null && result == 200) {
                    subscribed.add(path);
                    JsonObject now = unit.state.params(path);
                    if (now != null) {
                        sent.put(path, UnitState.withoutPosition(path, now).toString());
                    }
                }
                send(path, "response", result, answer);
            }
            unit.publish();
        }

        synchronized boolean isSubscribed(String path) {
            return subscribed.contains(path);
        }

        synchronized void pushChanges() {
            for (String path : subscribed) {
                JsonObject params = unit.state.params(path);
                if (params == null) {
                    continue;
                }
                String signature = UnitState.withoutPosition(path, params).toString();
                if (!signature.equals(sent.get(path))) {
                    sent.put(path, signature);
                    send(path, "update", 200, params);
                }
            }
        }

        private void send(String path, String type, int result, JsonObject params) {
            if (session == null || !session.isOpen()) {
                return;
            }
            JsonObject frame = new JsonObject();
            frame.addProperty("path", path);
            frame.addProperty("type", type);
            frame.addProperty("result", result);
            frame.add("params", params);
            session.sendText(frame.toString(), org.eclipse.jetty.websocket.api.Callback.NOOP);
        }
    }

    /** UnitStandIn [host [port [data-file | --unconfigured]]] */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        UnitStandIn unit;
        if (args.length > 2 && args[2].equals("--unconfigured")) {
            unit = startUnconfigured(host, port);
        } else if (args.length > 2) {
            unit = start(host, port, Files.newInputStream(Path.of(args[2])));
        } else {
            unit = start(host, port);
        }
        JsonObject info = unit.read("/system/info").getAsJsonObject("data");
        System.out.println("unit stand-in \"" + info.get("name").getAsString() + "\" (unit_id "
                + info.get("unit_id").getAsString() + ") at http://" + unit.address() + "/smoip/ and ws://"
                + unit.address() + "/smoip");
        unit.server.join();
    }
}
