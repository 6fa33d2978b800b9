// Stand-in for the unit (the network music streamer, a device) for this project's runs and tests:
// its state, kept in memory. Loaded from a JSON data file (resources unit/unit.json, or
// unit/unconfigured.json for a unit in access-point mode waiting for Wi-Fi setup), changed by the
// SMoIP requests the app sends, and read back as the "params" object of each SMoIP path in the
// shape the app's models parse (com.miretro.streammagic.smoip.model.response.*, snake_case keys).
package com.miretro.streammagic.stubs.unit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

/**
 * All state sits in one JSON tree ({@link #snapshot()} shows it; the data files document the keys).
 * Every method is synchronized: the HTTP threads, the websocket threads and the one-second clock
 * share it.
 */
public final class UnitState {

    public static final String ZONE = "ZONE1";
    /** How long the unit is away restarting after installing a firmware update. */
    static final int RESTART_SECONDS = 3;

    /** A request the unit refuses: answered with this HTTP status and {"error": message}. */
    public static final class Refused extends RuntimeException {
        public final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final JsonObject s;
    private final Random random = new Random();

    private UnitState(JsonObject state) {
        this.s = state;
    }

    /** Reads the data file; each further file replaces the top-level keys it has. */
    public static UnitState load(InputStream data, InputStream... overlays) {
        JsonObject state = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        for (InputStream overlay : overlays) {
            JsonObject o = JsonParser.parseReader(new InputStreamReader(overlay, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
        }
        return new UnitState(state);
    }

    /** A copy of the whole state tree. */
    public synchronized JsonObject snapshot() {
        return s.deepCopy();
    }

    /** Lets a test change the state tree directly (e.g. a firmware update becoming available). */
    public synchronized void edit(Consumer<JsonObject> editor) {
        editor.accept(s);
    }

    // ---------------------------------------------------------------------------------------------
    // Reading: the params object of each path

    /** The params the unit answers for a readable path, or null when the path has no state. */
    public synchronized JsonObject params(String path) {
        switch (path) {
            case "/system/info": return data(s.getAsJsonObject("info").deepCopy());
            case "/system/power": return data(s.getAsJsonObject("power").deepCopy());
            case "/system/update": return data(s.getAsJsonObject("update").deepCopy());
            case "/system/upnp": return data(obj("devices", s.get("upnp").deepCopy()));
            case "/system/sources": return data(obj("sources", s.get("sources").deepCopy()));
            case "/system/sources/CAST": return data(s.getAsJsonObject("cast").deepCopy());
            case "/system/sources/AIRPLAY": return data(s.getAsJsonObject("airplay").deepCopy());
            case "/system/services": return data(services());
            case "/system/services/amazon": return data(obj("users", s.get("amazon_users").deepCopy()));
            case "/system/network": return data(s.getAsJsonObject("network").deepCopy());
            case "/system/network/wireless": return data(wireless());
            case "/system/bluetooth/scan": return data(bluetoothScan());
            case "/zone/state": return zone(zoneState());
            case "/zone/state/spec": return zone(zoneStateSpec());
            case "/zone/audio": return zone(s.getAsJsonObject("audio").deepCopy());
            case "/zone/audio/spec": return zone(s.getAsJsonObject("audio_spec").deepCopy());
            case "/zone/audio/output": return data(obj("outputs", audioOutputs()));
            case "/zone/play_state": return zone(playState());
            case "/zone/play_state/position": return zone(obj("position", new JsonPrimitive(play().get("position").getAsInt())));
            case "/zone/play_control/spec": return zone(playControlSpec());
            case "/zone/now_playing": return zone(nowPlaying());
            case "/zone/messages": return zone(null);
            case "/presets/list": return data(presetList());
            case "/queue/info": return data(queueInfo());
            case "/queue/list": return data(queueList(0, Integer.MAX_VALUE));
            default: return null;
        }
    }

    private static JsonObject data(JsonObject data) {
        JsonObject params = new JsonObject();
        params.add("data", data);
        return params;
    }

    private static JsonObject zone(JsonObject data) {
        JsonObject params = new JsonObject();
        params.addProperty("zone", ZONE);
        if (data != null) {
            params.add("data", data);
        }
        return params;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private JsonObject play() {
        return s.getAsJsonObject("play");
    }

    private JsonObject zoneRaw() {
        return s.getAsJsonObject("zone");
    }

    private JsonObject services() {
        JsonObject d = new JsonObject();
        JsonArray list = s.getAsJsonArray("services").deepCopy();
        d.add("services", list);
        for (JsonElement e : list) {
            JsonObject service = e.getAsJsonObject();
            String id = service.get("service_id").getAsString();
            if (id.equals("tidal") || id.equals("qobuz") || id.equals("amazon")) {
                d.addProperty(id, service.get("supported").getAsBoolean() && service.get("app_visible").getAsBoolean());
            }
        }
        return d;
    }

    private JsonObject wireless() {
        JsonObject w = s.getAsJsonObject("wireless");
        JsonObject d = new JsonObject();
        if (w.has("current") && !w.get("current").isJsonNull()) {
            d.add("current", w.get("current").deepCopy());
        }
        JsonArray available = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("available")) {
            JsonObject network = e.getAsJsonObject().deepCopy();
            network.remove("key");
            available.add(network);
        }
        d.add("available", available);
        return d;
    }

    private JsonObject bluetoothScan() {
        JsonObject bt = s.getAsJsonObject("bluetooth");
        JsonArray devices = new JsonArray();
        for (JsonElement e : bt.getAsJsonArray("paired")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("known", true);
            devices.add(d);
        }
        for (JsonElement e : bt.getAsJsonArray("nearby")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("known", false);
            devices.add(d);
        }
        return obj("devices", devices);
    }

    private int volumeSteps() {
        return s.getAsJsonObject("zone_spec").getAsJsonObject("volume_step").get("maximum").getAsInt();
    }

    private JsonObject zoneState() {
        JsonObject z = zoneRaw().deepCopy();
        int percent = z.get("volume_percent").getAsInt();
        z.addProperty("power", "ON".equals(s.getAsJsonObject("power").get("power").getAsString()));
        z.addProperty("volume_step", Math.round(percent * volumeSteps() / 100f));
        String outputType = outputType(currentOutput());
        z.addProperty("audio_output", outputType);
        if (outputType.equals("BLUETOOTH")) {
            z.addProperty("pre_amp_state", "disabled_bluetooth_output");
            z.addProperty("bluetooth_no_volume_control", true);
        }
        return z;
    }

    private JsonObject zoneStateSpec() {
        JsonObject spec = s.getAsJsonObject("zone_spec").deepCopy();
        JsonArray ids = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("sources")) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        spec.add("source", obj("enum", ids));
        JsonArray types = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("audio_outputs")) {
            JsonPrimitive type = new JsonPrimitive(outputType(e.getAsJsonObject()));
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        if (s.getAsJsonObject("bluetooth").get("output").getAsBoolean()) {
            types.add("BLUETOOTH");
        }
        JsonObject audioOutput = obj("enum", types);
        audioOutput.addProperty("readonly", false);
        spec.add("audio_output", audioOutput);
        return spec;
    }

    private JsonArray audioOutputs() {
        JsonArray outputs = new JsonArray();
        String current = zoneRaw().get("audio_output").getAsString();
        for (JsonElement e : s.getAsJsonArray("audio_outputs")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("current", o.get("id").getAsString().equals(current));
            outputs.add(o);
        }
        for (JsonElement e : s.getAsJsonObject("bluetooth").getAsJsonArray("paired")) {
            JsonObject device = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", device.get("id"));
            o.add("name", device.get("name"));
            o.addProperty("type", "bluetooth");
            o.addProperty("current", device.get("id").getAsString().equals(current));
            outputs.add(o);
        }
        return outputs;
    }

    private JsonObject currentOutput() {
        String current = zoneRaw().get("audio_output").getAsString();
        for (JsonElement e : audioOutputs()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(current)) {
                return e.getAsJsonObject();
            }
        }
        return s.getAsJsonArray("audio_outputs").get(0).getAsJsonObject();
    }

    /** The zone state's audio_output value (AudioOutputType) for an output of /zone/audio/output. */
    private static String outputType(JsonObject output) {
        switch (output.get("type").getAsString()) {
            case "speaker.a": return "SPEAKER_A";
            case "speaker.b": return "SPEAKER_B";
            case "speaker.a_b": return "SPEAKER_A_B";
            case "headphones": return "HEADPHONES";
            case "bluetooth": return "BLUETOOTH";
            default: return "SPEAKER";
        }
    }

    private JsonObject source(String id) {
        for (JsonElement e : s.getAsJsonArray("sources")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject currentSource() {
        JsonObject source = source(zoneRaw().get("source").getAsString());
        return source != null ? source : s.getAsJsonArray("sources").get(0).getAsJsonObject();
    }

    private String sourceClass() {
        return currentSource().get("class").getAsString();
    }

    /** What the current source plays from: the queue, the radio, an input or an outside app. */
    private String mode() {
        String c = sourceClass();
        if (c.startsWith("stream.media")) return "queue";
        if (c.equals("stream.radio")) return "radio";
        if (c.equals("bluetooth")) return "bluetooth";
        if (c.startsWith("stream")) return "service";
        return "input";
    }

    private JsonArray queue() {
        return s.getAsJsonArray("queue");
    }

    /** The queue item being played, or null. */
    private JsonObject currentItem() {
        int index = play().get("queue_index").getAsInt();
        return index >= 0 && index < queue().size() ? queue().get(index).getAsJsonObject() : null;
    }

    private boolean hasRadio() {
        return play().has("radio") && !play().get("radio").isJsonNull();
    }

    /** The metadata of /zone/play_state, or null when the zone has nothing loaded. */
    private JsonObject metadata() {
        JsonObject source = currentSource();
        JsonObject m;
        switch (mode()) {
            case "queue": {
                JsonObject item = currentItem();
                if (item == null) {
                    return null;
                }
                m = item.getAsJsonObject("metadata").deepCopy();
                break;
            }
            case "radio": {
                if (!hasRadio()) {
                    return null;
                }
                JsonObject radio = play().getAsJsonObject("radio");
                m = new JsonObject();
                m.add("class", radio.get("class"));
                m.add("name", radio.get("name"));
                m.add("station", radio.get("name"));
                copy(radio, m, "art_url", "title", "artist", "slogan");
                break;
            }
            case "bluetooth": {
                m = new JsonObject();
                m.addProperty("class", "md.bluetooth");
                m.add("name", source.get("name"));
                m.addProperty("state", "not_connected");
                break;
            }
            case "service": {
                m = new JsonObject();
                m.addProperty("class", serviceMetadataClass(source.get("class").getAsString()));
                m.add("name", source.get("name"));
                break;
            }
            default: {
                m = new JsonObject();
                m.addProperty("class", "md.input");
                m.add("name", source.get("name"));
                m.addProperty("signal", true);
                m.addProperty("sample_rate", 44100);
            }
        }
        m.add("source", source.get("id"));
        return m;
    }

    private static String serviceMetadataClass(String sourceClass) {
        switch (sourceClass) {
            case "stream.service.spotify": return "md.track.spotify";
            case "stream.service.cast": return "md.track.cast";
            case "stream.service.tidal": return "md.track.tidalconnect";
            case "stream.service.qobuz": return "md.track.qobuzconnect";
            case "stream.service.roon": return "md.track.roon";
            case "stream.service.qplay": return "md.track.qplay";
            default: return "md.track";
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    /** The play state as /zone/play_state sends it: play, pause, stop, or ready when idle. */
    private String transport() {
        if (!"ON".equals(s.getAsJsonObject("power").get("power").getAsString())) {
            return "stop";
        }
        switch (mode()) {
            case "queue": return currentItem() == null ? "ready" : play().get("state").getAsString();
            case "radio": return hasRadio() ? play().get("state").getAsString() : "ready";
            case "input": return "play";
            default: return "ready";
        }
    }

    private int duration() {
        JsonObject item = "queue".equals(mode()) ? currentItem() : null;
        if (item == null || !item.getAsJsonObject("metadata").has("duration")) {
            return 0;
        }
        return item.getAsJsonObject("metadata").get("duration").getAsInt();
    }

    private boolean presettable() {
        String mode = mode();
        return (mode.equals("queue") && currentItem() != null) || (mode.equals("radio") && hasRadio()) || mode.equals("input");
    }

    private JsonObject playState() {
        JsonObject p = new JsonObject();
        p.addProperty("state", transport());
        p.addProperty("presettable", presettable());
        if (mode().equals("queue") && currentItem() != null) {
            p.add("queue_id", currentItem().get("id"));
            p.addProperty("queue_index", play().get("queue_index").getAsInt());
            p.addProperty("queue_length", queue().size());
        }
        p.addProperty("position", play().get("position").getAsInt());
        p.addProperty("position_min", 0);
        p.addProperty("position_max", duration());
        p.add("mode_repeat", play().get("mode_repeat"));
        p.add("mode_shuffle", play().get("mode_shuffle"));
        JsonObject metadata = metadata();
        if (metadata != null) {
            p.add("metadata", metadata);
        }
        return p;
    }

    private JsonObject playControlSpec() {
        JsonObject spec = new JsonObject();
        JsonArray actions = new JsonArray();
        String mode = mode();
        if (mode.equals("queue")) {
            for (String a : new String[] {"play", "pause", "stop", "toggle"}) actions.add(a);
            spec.add("mode_repeat", obj("readonly", new JsonPrimitive(false)));
            spec.add("mode_shuffle", obj("readonly", new JsonPrimitive(false)));
            JsonObject skip = new JsonObject();
            skip.addProperty("readonly", false);
            skip.addProperty("minimum", -1);
            skip.addProperty("maximum", 1);
            spec.add("skip_track", skip);
            spec.add("position", obj("readonly", new JsonPrimitive(false)));
        } else if (mode.equals("radio")) {
            for (String a : new String[] {"play", "stop", "toggle"}) actions.add(a);
        }
        spec.add("action", obj("enum", actions));
        return spec;
    }

    private JsonObject nowPlaying() {
        JsonObject n = new JsonObject();
        String transport = transport();
        n.addProperty("state", transport.equals("play") ? "PLAYING" : transport.equals("pause") ? "PAUSED" : "STOPPED");
        JsonObject metadata = metadata();
        JsonObject display = new JsonObject();
        JsonObject source = currentSource();
        if (metadata != null) {
            String line1 = metadata.has("title") ? metadata.get("title").getAsString()
                    : metadata.has("station") ? metadata.get("station").getAsString()
                    : metadata.get("name").getAsString();
            display.addProperty("line1", line1);
            if (metadata.has("artist")) display.add("line2", metadata.get("artist"));
            if (metadata.has("album")) display.add("line3", metadata.get("album"));
            if (metadata.has("art_url")) display.add("art_url", metadata.get("art_url"));
        }
        JsonObject item = mode().equals("queue") ? currentItem() : null;
        if (item != null) {
            display.add("class", item.get("input_class"));
        } else {
            display.add("class", source.get("class"));
        }
        if (mode().equals("radio") && hasRadio() && play().getAsJsonObject("radio").has("airable_radio_id")) {
            display.add("stream_id", play().getAsJsonObject("radio").get("airable_radio_id"));
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("position", play().get("position").getAsInt());
        progress.addProperty("duration", duration());
        display.add("progress", progress);
        n.add("display", display);
        n.add("source", source.deepCopy());
        JsonObject q = new JsonObject();
        q.add("shuffle", play().get("mode_shuffle"));
        q.add("repeat", play().get("mode_repeat"));
        n.add("queue", q);
        JsonArray controls = new JsonArray();
        // As a unit does, it offers what applies now: pause while playing, play otherwise.
        boolean playing = "play".equals(play().get("state").getAsString());
        if (mode().equals("queue") && item != null) {
            controls.add(playing ? "pause" : "play");
            for (String c : new String[] {"stop", "play_pause", "seek", "toggle_shuffle", "toggle_repeat"}) controls.add(c);
            int index = play().get("queue_index").getAsInt();
            if (index + 1 < queue().size() || !"off".equals(play().get("mode_repeat").getAsString())) controls.add("track_next");
            controls.add("track_previous");
        } else if (mode().equals("radio") && hasRadio()) {
            if (!playing) controls.add("play");
            for (String c : new String[] {"stop", "play_pause"}) controls.add(c);
        }
        n.add("controls", controls);
        return n;
    }

    private JsonObject presetList() {
        JsonObject d = new JsonObject();
        JsonArray presets = new JsonArray();
        int playing = play().has("preset") ? play().get("preset").getAsInt() : 0;
        for (JsonElement e : s.getAsJsonArray("presets")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("play");
            p.addProperty("is_playing", p.get("id").getAsInt() == playing);
            presets.add(p);
        }
        d.add("presets", presets);
        d.add("max_presets", s.get("max_presets"));
        return d;
    }

    private JsonObject queueInfo() {
        JsonObject d = new JsonObject();
        JsonArray ids = new JsonArray();
        for (JsonElement e : queue()) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        d.addProperty("total", queue().size());
        d.add("ids", ids);
        d.add("id_array_token", play().get("queue_token"));
        JsonObject item = currentItem();
        if (item != null) {
            d.add("play_postition", play().get("queue_index"));
            d.add("play_id", item.get("id"));
        }
        return d;
    }

    private JsonObject queueList(int start, int count) {
        JsonObject d = new JsonObject();
        JsonArray items = new JsonArray();
        int total = queue().size();
        start = Math.max(0, Math.min(start, total));
        int end = (int) Math.min((long) start + count, total);
        for (int i = start; i < end; i++) {
            JsonObject item = queue().get(i).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", item.get("id"));
            out.addProperty("position", i);
            out.add("metadata", item.get("metadata").deepCopy());
            items.add(out);
        }
        d.addProperty("start", start);
        d.addProperty("count", end - start);
        d.addProperty("total", total);
        d.addProperty("presettable", total > 0);
        d.add("items", items);
        return d;
    }

    // ---------------------------------------------------------------------------------------------
    // Requests: GET /smoip/<path>?<query> (and the two POSTs with a JSON body)

    /**
     * Carries out one request and returns the params to answer with. Query values are the decoded
     * strings the app sent; body is the POST body or null.
     */
    public synchronized JsonObject request(String path, Map<String, List<String>> query, String body) {
        switch (path) {
            case "/system/info": return systemInfo(query);
            case "/system/power": return systemPower(query);
            case "/system/update": return systemUpdate(query);
            case "/system/sources": return systemSources(query, body);
            case "/system/services": return systemServices(body);
            case "/system/services/amazon": return amazon(query);
            case "/system/network": return systemNetwork(query);
            case "/system/network/wireless": return params(path);
            case "/system/bluetooth/scan": return params(path);
            case "/system/bluetooth/remote": return bluetoothRemote(query);
            case "/system/bluetooth/unpair": return bluetoothUnpair(query);
            case "/zone/state": return zoneStateRequest(query);
            case "/zone/audio": return zoneAudio(query);
            case "/zone/audio/output": return zoneAudioOutput(query);
            case "/zone/play_control": return playControl(query);
            case "/zone/recall_preset": return recallPreset(query);
            case "/zone/save_preset": return savePreset(query);
            case "/queue/save_preset": return queueSavePreset(query);
            case "/presets/move": return presetsMove(query);
            case "/presets/delete": return presetsDelete(query);
            case "/stream/radio": return streamRadio(query);
            case "/queue/list": return queueListRequest(query);
            case "/queue/add": return queueAdd(query);
            case "/queue/delete": return queueDelete(query);
            case "/queue/move": return queueMove(query);
            default: {
                JsonObject params = params(path);
                if (params == null) {
                    throw new Refused(404, "no such path: " + path);
                }
                return params;
            }
        }
    }

    private static String one(Map<String, List<String>> q, String name) {
        List<String> values = q.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Integer integer(Map<String, List<String>> q, String name) {
        String v = one(q, name);
        if (v == null) {
            return null;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number: " + v);
        }
    }

    private static Boolean bool(Map<String, List<String>> q, String name) {
        String v = one(q, name);
        if (v == null) {
            return null;
        }
        switch (v.trim().toLowerCase()) {
            case "true": case "1": return true;
            case "false": case "0": return false;
            default: throw new Refused(400, name + " is not a boolean: " + v);
        }
    }

    private static String oneOf(Map<String, List<String>> q, String name, String... allowed) {
        String v = one(q, name);
        if (v == null) {
            return null;
        }
        for (String a : allowed) {
            if (a.equals(v)) {
                return v;
            }
        }
        throw new Refused(400, name + " has no value " + v);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, JsonObject intSpec) {
        return clamp(value, intSpec.get("minimum").getAsInt(), intSpec.get("maximum").getAsInt());
    }

    private boolean isOn() {
        return "ON".equals(s.getAsJsonObject("power").get("power").getAsString());
    }

    /** Playing something wakes the unit from standby. */
    private void wake() {
        s.getAsJsonObject("power").addProperty("power", "ON");
    }

    private JsonObject systemInfo(Map<String, List<String>> q) {
        JsonObject info = s.getAsJsonObject("info");
        String name = one(q, "name");
        if (name != null) {
            if (name.isBlank()) {
                throw new Refused(400, "name is empty");
            }
            info.addProperty("name", name);
        }
        Boolean sourcesSetup = bool(q, "sources_setup");
        if (sourcesSetup != null) {
            info.addProperty("sources_setup", sourcesSetup);
        }
        return params("/system/info");
    }

    private JsonObject systemPower(Map<String, List<String>> q) {
        JsonObject power = s.getAsJsonObject("power");
        String standbyMode = oneOf(q, "standby_mode", "NETWORK", "ECO_MODE");
        if (standbyMode != null) {
            power.addProperty("standby_mode", standbyMode);
        }
        String set = oneOf(q, "power", "ON", "OFF", "NETWORK", "TOGGLE");
        if (set != null) {
            // Standby is network standby or, in ECO_MODE, off; TOGGLE goes between that and ON.
            String standby = power.get("standby_mode").getAsString().equals("ECO_MODE") ? "OFF" : "NETWORK";
            String next = set.equals("TOGGLE") ? (isOn() ? standby : "ON") : set;
            power.addProperty("power", next);
            if (!next.equals("ON") && !play().get("state").getAsString().equals("stop")) {
                play().addProperty("state", "pause");
            }
        }
        Integer autoPowerDown = integer(q, "auto_power_down");
        if (autoPowerDown != null) {
            power.addProperty("auto_power_down", Math.max(0, autoPowerDown));
        }
        return params("/system/power");
    }

    private String servicePackVersion() {
        for (JsonElement e : s.getAsJsonObject("info").getAsJsonArray("versions")) {
            if (e.getAsJsonObject().get("component").getAsString().equals("service-pack")) {
                return e.getAsJsonObject().get("version").getAsString();
            }
        }
        return "";
    }

    private JsonObject systemUpdate(Map<String, List<String>> q) {
        JsonObject update = s.getAsJsonObject("update");
        JsonObject firmware = s.getAsJsonObject("firmware");
        Boolean early = bool(q, "early_update");
        if (early != null) {
            update.addProperty("early_update", early);
        }
        String action = oneOf(q, "action", "CHECK", "UPDATE");
        if (action != null) {
            boolean available = firmware.has("available") && !firmware.get("available").getAsString().equals(servicePackVersion());
            update.addProperty("update_available", available);
            if (action.equals("UPDATE") && available && !update.get("updating").getAsBoolean()) {
                update.addProperty("updating", true);
                firmware.addProperty("remaining", firmware.get("update_seconds").getAsInt());
            }
        }
        return params("/system/update");
    }

    private JsonObject systemSources(Map<String, List<String>> q, String body) {
        if (body != null) {
            JsonObject config = JsonParser.parseString(body).getAsJsonObject();
            for (JsonElement e : config.getAsJsonArray("source_config")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject source = source(item.get("source_id").getAsString());
                if (source == null) {
                    throw new Refused(400, "no source " + item.get("source_id").getAsString());
                }
                for (String key : new String[] {"name", "ui_selectable", "tv_optimised", "power_control"}) {
                    if (item.has(key) && !item.get(key).isJsonNull() && (!key.equals("name") || source.get("nameable").getAsBoolean())) {
                        source.add(key, item.get(key));
                    }
                }
            }
            return params("/system/sources");
        }
        String id = one(q, "source_id");
        if (id == null) {
            return params("/system/sources");
        }
        JsonObject source = source(id);
        if (source == null) {
            throw new Refused(400, "no source " + id);
        }
        String name = one(q, "name");
        if (name != null && source.get("nameable").getAsBoolean()) {
            // An emptied name gives the source its default name back, as the rename field's hint shows.
            source.addProperty("name", name.isEmpty() ? source.get("default_name").getAsString() : name);
        }
        Boolean selectable = bool(q, "ui_selectable");
        if (selectable != null) {
            source.addProperty("ui_selectable", selectable);
        }
        String[][] settings = {
            {"tv_optimised", "on", "off"}, {"power_control", "on", "off"},
            {"home_theatre_bypass", "on", "off"}, {"normalisation", "on", "off"}};
        for (String[] setting : settings) {
            String v = oneOf(q, setting[0], setting[1], setting[2]);
            if (v != null) {
                if (!source.has(setting[0])) {
                    throw new Refused(400, id + " has no " + setting[0]);
                }
                source.addProperty(setting[0], v);
            }
        }
        Integer trim = integer(q, "trim");
        if (trim != null) {
            if (!source.has("trim")) {
                throw new Refused(400, id + " has no trim");
            }
            JsonObject t = source.getAsJsonObject("trim");
            t.addProperty("current", clamp(trim, t));
        }
        return params("/system/sources");
    }

    private JsonObject systemServices(String body) {
        if (body != null) {
            JsonObject config = JsonParser.parseString(body).getAsJsonObject();
            for (JsonElement e : config.getAsJsonArray("service_config")) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("service_id").getAsString().toLowerCase();
                JsonObject service = null;
                for (JsonElement se : s.getAsJsonArray("services")) {
                    if (se.getAsJsonObject().get("service_id").getAsString().equals(id)) {
                        service = se.getAsJsonObject();
                    }
                }
                if (service == null) {
                    throw new Refused(400, "no service " + id);
                }
                if (item.has("app_visible")) {
                    service.add("app_visible", item.get("app_visible"));
                }
            }
        }
        return params("/system/services");
    }

    private JsonObject amazon(Map<String, List<String>> q) {
        String user = one(q, "user");
        String authenticate = oneOf(q, "authenticate", "code_pair", "poll_now");
        if (user != null && authenticate != null) {
            JsonObject entry = null;
            for (JsonElement e : s.getAsJsonArray("amazon_users")) {
                if (e.getAsJsonObject().get("user").getAsString().equals(user)) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("user", user);
                entry.addProperty("authenticated", "false");
                s.getAsJsonArray("amazon_users").add(entry);
            }
            // code_pair starts a device-code pairing; whether the user then confirms it on Amazon's
            // site is nothing the unit can find out here, so poll_now leaves "authenticated" as it is
            // (only a test's edit() changes it).
            if (authenticate.equals("code_pair") && !"true".equals(entry.get("authenticated").getAsString())) {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    code.append((char) ('A' + random.nextInt(26)));
                }
                entry.addProperty("user_code", code.toString());
                entry.add("verification_uri", s.getAsJsonObject("amazon").get("verification_uri"));
            }
        }
        return params("/system/services/amazon");
    }

    private JsonObject systemNetwork(Map<String, List<String>> q) {
        String ssid = one(q, "wireless_ssid");
        if (ssid != null) {
            JsonObject w = s.getAsJsonObject("wireless");
            JsonObject network = null;
            for (JsonElement e : w.getAsJsonArray("available")) {
                if (e.getAsJsonObject().get("ssid").getAsString().equals(ssid)) {
                    network = e.getAsJsonObject();
                }
            }
            if (network == null) {
                throw new Refused(400, "no network " + ssid);
            }
            String key = one(q, "wireless_key");
            // The unit answers at once and joins afterwards; with a wrong key it stays as it was.
            if (!network.has("key") || network.get("key").getAsString().equals(key == null ? "" : key)) {
                JsonObject current = network.deepCopy();
                current.remove("key");
                w.add("current", current);
                s.getAsJsonObject("network").addProperty("connection", "wireless");
                s.getAsJsonObject("info").addProperty("setup", true);
            }
        }
        Boolean dhcp = bool(q, "dhcp");
        if (dhcp != null) {
            s.getAsJsonObject("network").getAsJsonObject("ip_info").addProperty("dhcp", dhcp);
        }
        return params("/system/network");
    }

    private JsonObject bluetoothRemote(Map<String, List<String>> q) {
        String action = oneOf(q, "action", "pair", "cancel");
        JsonObject remote = s.getAsJsonObject("bluetooth").getAsJsonObject("remote");
        if ("pair".equals(action)) {
            if (!remote.get("nearby").getAsBoolean()) {
                throw new Refused(500, "no remote found");
            }
            remote.addProperty("paired", true);
        }
        return new JsonObject();
    }

    private JsonObject bluetoothUnpair(Map<String, List<String>> q) {
        String address = one(q, "address");
        JsonObject bt = s.getAsJsonObject("bluetooth");
        JsonArray paired = bt.getAsJsonArray("paired");
        for (int i = 0; i < paired.size(); i++) {
            if (paired.get(i).getAsJsonObject().get("id").getAsString().equals(address)) {
                JsonObject device = paired.remove(i).getAsJsonObject();
                bt.getAsJsonArray("nearby").add(device);
                if (zoneRaw().get("audio_output").getAsString().equals(address)) {
                    zoneRaw().add("audio_output", s.getAsJsonArray("audio_outputs").get(0).getAsJsonObject().get("id"));
                }
                return new JsonObject();
            }
        }
        throw new Refused(400, "no paired device " + address);
    }

    private void setVolumePercent(int percent) {
        int limit = s.getAsJsonObject("audio").get("volume_limit_percent").getAsInt();
        zoneRaw().addProperty("volume_percent", clamp(percent, 0, limit));
    }

    private JsonObject zoneStateRequest(Map<String, List<String>> q) {
        JsonObject z = zoneRaw();
        Boolean mute = bool(q, "mute");
        if (mute != null) {
            z.addProperty("mute", mute);
        }
        String sourceId = one(q, "source");
        if (sourceId != null) {
            if (source(sourceId) == null) {
                throw new Refused(400, "no source " + sourceId);
            }
            selectSource(sourceId);
        }
        int steps = volumeSteps();
        int percent = z.get("volume_percent").getAsInt();
        Integer v = integer(q, "volume_percent");
        if (v != null) {
            setVolumePercent(v);
        }
        v = integer(q, "volume_step");
        if (v != null) {
            setVolumePercent(Math.round(clamp(v, 0, steps) * 100f / steps));
        }
        v = integer(q, "volume_step_change");
        if (v != null) {
            int step = Math.round(percent * steps / 100f) + v;
            setVolumePercent(Math.round(clamp(step, 0, steps) * 100f / steps));
        }
        v = integer(q, "volume_percent_change");
        if (v != null) {
            setVolumePercent(percent + v);
        }
        Boolean power = bool(q, "power");
        if (power != null) {
            s.getAsJsonObject("power").addProperty("power", power ? "ON" : s.getAsJsonObject("power").get("standby_mode").getAsString().equals("ECO_MODE") ? "OFF" : "NETWORK");
        }
        String output = one(q, "audio_output");
        if (output != null) {
            selectOutput(output);
        }
        return params("/zone/state");
    }

    private void selectSource(String id) {
        wake();
        if (!zoneRaw().get("source").getAsString().equals(id)) {
            zoneRaw().addProperty("source", id);
            play().remove("preset");
            play().addProperty("position", 0);
            if (mode().equals("queue") && currentItem() == null && queue().size() > 0) {
                play().addProperty("queue_index", 0);
            }
        }
    }

    /** Selects an output by its id (/zone/audio/output) or by its AudioOutputType (/zone/state). */
    private void selectOutput(String idOrType) {
        for (JsonElement e : audioOutputs()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(idOrType) || outputType(o).equals(idOrType)) {
                zoneRaw().add("audio_output", o.get("id"));
                return;
            }
        }
        // A device from the last scan: the unit pairs with it and plays to it.
        JsonObject bt = s.getAsJsonObject("bluetooth");
        JsonArray nearby = bt.getAsJsonArray("nearby");
        for (int i = 0; i < nearby.size(); i++) {
            if (nearby.get(i).getAsJsonObject().get("id").getAsString().equals(idOrType)) {
                JsonObject device = nearby.remove(i).getAsJsonObject();
                bt.getAsJsonArray("paired").add(device);
                zoneRaw().add("audio_output", device.get("id"));
                return;
            }
        }
        throw new Refused(400, "no audio output " + idOrType);
    }

    private JsonObject zoneAudio(Map<String, List<String>> q) {
        JsonObject audio = s.getAsJsonObject("audio");
        JsonObject spec = s.getAsJsonObject("audio_spec");
        Boolean b = bool(q, "user_eq");
        if (b != null) {
            audio.getAsJsonObject("user_eq").addProperty("enabled", b || spec.getAsJsonObject("user_eq").get("always_on").getAsBoolean());
        }
        String bands = one(q, "user_eq_bands");
        if (bands != null) {
            setUserEqBands(audio.getAsJsonObject("user_eq").getAsJsonArray("bands"), bands);
        }
        b = bool(q, "boundary_eq");
        if (b != null) {
            audio.getAsJsonObject("boundary_eq").addProperty("enabled", b);
        }
        Integer v = integer(q, "boundary_distance_side");
        if (v != null) {
            audio.getAsJsonObject("boundary_eq").addProperty("distance_side", clamp(v, spec.getAsJsonObject("boundary_eq")));
        }
        b = bool(q, "tilt_eq");
        if (b != null) {
            audio.getAsJsonObject("tilt_eq").addProperty("enabled", b);
        }
        v = integer(q, "tilt_intensity");
        if (v != null) {
            audio.getAsJsonObject("tilt_eq").addProperty("intensity", clamp(v, spec.getAsJsonObject("tilt_eq")));
        }
        b = bool(q, "loudness_eq");
        if (b != null) {
            if (spec.getAsJsonObject("loudness_eq").get("readonly").getAsBoolean()) {
                throw new Refused(400, "loudness_eq is read-only");
            }
            audio.getAsJsonObject("loudness_eq").addProperty("enabled", b);
        }
        v = integer(q, "balance");
        if (v != null) {
            audio.addProperty("balance", clamp(v, spec.getAsJsonObject("balance")));
        }
        v = integer(q, "volume_limit_percent");
        if (v != null) {
            audio.addProperty("volume_limit_percent", clamp(v, spec.getAsJsonObject("volume_limit_percent")));
            setVolumePercent(zoneRaw().get("volume_percent").getAsInt());
        }
        return params("/zone/audio");
    }

    /** user_eq_bands is "index,filter,freq,gain,q|..." (UserEq.bandsQueryString); empty parts keep the band's value. */
    private static void setUserEqBands(JsonArray bands, String text) {
        for (String part : text.split("\\|")) {
            String[] f = part.split(",", -1);
            if (f.length != 5) {
                throw new Refused(400, "bad user_eq_bands part: " + part);
            }
            JsonObject band = null;
            for (JsonElement e : bands) {
                if (e.getAsJsonObject().get("index").getAsString().equals(f[0].trim())) {
                    band = e.getAsJsonObject();
                }
            }
            if (band == null) {
                throw new Refused(400, "no user_eq band " + f[0]);
            }
            try {
                if (!f[1].isEmpty()) band.addProperty("filter", f[1]);
                if (!f[2].isEmpty()) band.addProperty("freq", Integer.parseInt(f[2]));
                if (!f[3].isEmpty() && !f[3].equals("null")) band.addProperty("gain", Float.parseFloat(f[3]));
                if (!f[4].isEmpty()) band.addProperty("q", Float.parseFloat(f[4]));
            } catch (NumberFormatException e) {
                throw new Refused(400, "bad user_eq_bands part: " + part);
            }
        }
    }

    private JsonObject zoneAudioOutput(Map<String, List<String>> q) {
        String id = one(q, "id");
        if (id != null) {
            selectOutput(id);
        }
        return params("/zone/audio/output");
    }

    private JsonObject playControl(Map<String, List<String>> q) {
        JsonObject p = play();
        String action = oneOf(q, "action", "play", "pause", "stop", "toggle");
        if (action != null) {
            String mode = mode();
            boolean loaded = (mode.equals("queue") && currentItem() != null) || (mode.equals("radio") && hasRadio());
            if (!loaded) {
                throw new Refused(400, "nothing to " + action);
            }
            String state = p.get("state").getAsString();
            String next = action;
            if (action.equals("toggle")) {
                next = state.equals("play") ? (mode.equals("radio") ? "stop" : "pause") : "play";
            }
            if (next.equals("pause") && mode.equals("radio")) {
                next = "stop";
            }
            if (next.equals("play")) {
                wake();
            }
            if (next.equals("stop")) {
                p.addProperty("position", 0);
            }
            p.addProperty("state", next);
        }
        String repeat = oneOf(q, "mode_repeat", "off", "all", "one", "toggle");
        if (repeat != null) {
            if (repeat.equals("toggle")) {
                String current = p.get("mode_repeat").getAsString();
                repeat = current.equals("off") ? "all" : current.equals("all") ? "one" : "off";
            }
            p.addProperty("mode_repeat", repeat);
        }
        String shuffle = oneOf(q, "mode_shuffle", "off", "all", "toggle");
        if (shuffle != null) {
            if (shuffle.equals("toggle")) {
                shuffle = p.get("mode_shuffle").getAsString().equals("off") ? "all" : "off";
            }
            p.addProperty("mode_shuffle", shuffle);
        }
        Integer position = integer(q, "position");
        if (position != null) {
            if (!mode().equals("queue") || currentItem() == null) {
                throw new Refused(400, "cannot seek");
            }
            p.addProperty("position", clamp(position, 0, Math.max(0, duration())));
        }
        Integer skip = integer(q, "skip_track");
        if (skip != null) {
            if (!mode().equals("queue") || currentItem() == null) {
                throw new Refused(400, "cannot skip");
            }
            skip(skip, true);
        }
        String queueId = one(q, "queue_id");
        if (queueId != null) {
            int index = queueIndexOf(queueId);
            if (index < 0) {
                throw new Refused(400, "no queue item " + queueId);
            }
            playQueueIndex(index);
        }
        // "device" (playControlDeviceCommand) carries a feedback command for the playing service;
        // the unit takes it and nothing it keeps changes.
        return new JsonObject();
    }

    private int queueIndexOf(String id) {
        for (int i = 0; i < queue().size(); i++) {
            if (queue().get(i).getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return i;
            }
        }
        return -1;
    }

    private void playQueueIndex(int index) {
        selectSource(queueSourceId());
        play().addProperty("queue_index", index);
        play().addProperty("position", 0);
        play().addProperty("state", "play");
        play().remove("preset");
    }

    private String queueSourceId() {
        for (JsonElement e : s.getAsJsonArray("sources")) {
            if (e.getAsJsonObject().get("class").getAsString().startsWith("stream.media")) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new Refused(400, "no media player source");
    }

    /** Moves through the queue; at its end without repeat the zone stops (a user skip stays put). */
    private void skip(int step, boolean byUser) {
        JsonObject p = play();
        int size = queue().size();
        int index = p.get("queue_index").getAsInt();
        String repeat = p.get("mode_repeat").getAsString();
        int next;
        if (!byUser && repeat.equals("one")) {
            next = index;
        } else if (step < 0 && p.get("position").getAsInt() > 3) {
            next = index;
        } else if (p.get("mode_shuffle").getAsString().equals("all") && size > 1) {
            next = (index + 1 + random.nextInt(size - 1)) % size;
        } else {
            next = index + (step < 0 ? -1 : 1);
        }
        if (next >= size || next < 0) {
            if (repeat.equals("off") && !byUser) {
                p.addProperty("state", "stop");
                p.addProperty("position", 0);
                return;
            }
            next = repeat.equals("off") ? clamp(next, 0, size - 1) : (next + size) % size;
        }
        p.addProperty("queue_index", next);
        p.addProperty("position", 0);
    }

    // ---------------------------------------------------------------------------------------------
    // Presets

    private JsonObject preset(int id) {
        for (JsonElement e : s.getAsJsonArray("presets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The slot to save into: the one asked for, else the first free one. */
    private int presetSlot(Integer asked) {
        int max = s.get("max_presets").getAsInt();
        if (asked != null) {
            if (asked < 1 || asked > max) {
                throw new Refused(400, "no preset slot " + asked);
            }
            return asked;
        }
        for (int id = 1; id <= max; id++) {
            if (preset(id) == null) {
                return id;
            }
        }
        throw new Refused(400, "no free preset slot");
    }

    private void storePreset(int id, JsonObject preset) {
        preset.addProperty("id", id);
        if (!preset.has("state")) {
            preset.addProperty("state", "OK");
        }
        JsonArray presets = s.getAsJsonArray("presets");
        for (int i = 0; i < presets.size(); i++) {
            if (presets.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                presets.set(i, preset);
                return;
            }
        }
        int at = 0;
        while (at < presets.size() && presets.get(at).getAsJsonObject().get("id").getAsInt() < id) {
            at++;
        }
        List<JsonElement> list = new ArrayList<>();
        presets.forEach(list::add);
        list.add(at, preset);
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        s.add("presets", sorted);
    }

    private static JsonObject radioPreset(JsonObject radio) {
        JsonObject p = new JsonObject();
        p.add("name", radio.get("name"));
        p.addProperty("type", radio.has("airable_radio_id") ? "RADIO" : "STREAM");
        p.addProperty("class", "stream.radio");
        copy(radio, p, "art_url", "airable_radio_id");
        p.add("play", obj("radio", radio.deepCopy()));
        return p;
    }

    private static JsonObject queuePreset(String name, String type, String inputClass, JsonArray items) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("class", inputClass);
        JsonArray arts = new JsonArray();
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("metadata");
            if (m.has("art_url") && arts.size() < 3) {
                arts.add(m.get("art_url"));
            }
        }
        if (arts.size() > 0) {
            p.add("art_url", arts.get(0));
            p.add("art_urls", arts);
        }
        p.add("play", obj("queue", items.deepCopy()));
        return p;
    }

    private JsonObject savePreset(Map<String, List<String>> q) {
        int id = presetSlot(integer(q, "preset"));
        JsonObject source = currentSource();
        JsonObject preset;
        switch (mode()) {
            case "radio":
                if (!hasRadio()) throw new Refused(400, "nothing to save");
                preset = radioPreset(play().getAsJsonObject("radio"));
                break;
            case "queue": {
                JsonObject item = currentItem();
                if (item == null) throw new Refused(400, "nothing to save");
                JsonArray items = new JsonArray();
                items.add(item.deepCopy());
                String title = item.getAsJsonObject("metadata").has("title")
                        ? item.getAsJsonObject("metadata").get("title").getAsString() : "Track";
                preset = queuePreset(title, presetType(item.get("input_class").getAsString()), item.get("input_class").getAsString(), items);
                break;
            }
            case "input":
                preset = new JsonObject();
                preset.add("name", source.get("name"));
                preset.addProperty("type", "INPUT");
                preset.add("class", source.get("class"));
                preset.add("play", obj("source", source.get("id")));
                break;
            default:
                throw new Refused(400, "source " + source.get("id").getAsString() + " is not presettable");
        }
        storePreset(id, preset);
        play().addProperty("preset", id);
        return params("/presets/list");
    }

    private static String presetType(String inputClass) {
        switch (inputClass) {
            case "stream.media.tidal": return "TIDAL";
            case "stream.media.qobuz": return "QOBUZ";
            case "stream.media.upnp": return "UPNP";
            default: return inputClass.startsWith("stream.media.airable") ? "AIRABLE" : "QUEUE";
        }
    }

    private JsonObject queueSavePreset(Map<String, List<String>> q) {
        if (queue().size() == 0) {
            throw new Refused(400, "the queue is empty");
        }
        int id = presetSlot(integer(q, "preset"));
        String name = one(q, "name");
        storePreset(id, queuePreset(name == null ? "Queue" : name, "QUEUE", "stream.media", queue()));
        return params("/presets/list");
    }

    private JsonObject recallPreset(Map<String, List<String>> q) {
        Integer id = integer(q, "preset");
        JsonObject preset = id == null ? null : preset(id);
        if (preset == null) {
            throw new Refused(400, "no preset " + id);
        }
        JsonObject what = preset.getAsJsonObject("play");
        if (what.has("radio")) {
            playRadio(what.getAsJsonObject("radio").deepCopy());
        } else if (what.has("source")) {
            selectSource(what.get("source").getAsString());
        } else {
            replaceQueue(what.getAsJsonArray("queue").deepCopy(), 0);
        }
        play().addProperty("preset", id);
        return new JsonObject();
    }

    private JsonObject presetsMove(Map<String, List<String>> q) {
        Integer from = integer(q, "from");
        Integer to = integer(q, "to");
        JsonObject moving = from == null ? null : preset(from);
        if (moving == null || to == null || to < 1 || to > s.get("max_presets").getAsInt()) {
            throw new Refused(400, "cannot move preset " + from + " to " + to);
        }
        JsonObject other = preset(to);
        deletePresetSlot(from);
        if (other != null) {
            deletePresetSlot(to);
            storePreset(from, other);
        }
        storePreset(to, moving);
        return params("/presets/list");
    }

    private void deletePresetSlot(int id) {
        JsonArray presets = s.getAsJsonArray("presets");
        for (int i = 0; i < presets.size(); i++) {
            if (presets.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                presets.remove(i);
                return;
            }
        }
    }

    private JsonObject presetsDelete(Map<String, List<String>> q) {
        Integer id = integer(q, "preset");
        if (id == null || preset(id) == null) {
            throw new Refused(400, "no preset " + id);
        }
        deletePresetSlot(id);
        if (play().has("preset") && play().get("preset").getAsInt() == id) {
            play().remove("preset");
        }
        return params("/presets/list");
    }

    // ---------------------------------------------------------------------------------------------
    // Radio and queue

    /** What the unit knows of a station or track id (in the real unit this comes from the service). */
    private JsonObject catalog(String key) {
        JsonObject catalog = s.getAsJsonObject("catalog");
        return catalog.has(key) ? catalog.getAsJsonObject(key) : null;
    }

    private JsonObject streamRadio(Map<String, List<String>> q) {
        String airableId = one(q, "airable_radio_id");
        String url = one(q, "url");
        JsonObject radio = new JsonObject();
        if (airableId != null) {
            JsonObject known = catalog("airable:" + airableId);
            radio.addProperty("class", "md.radio.airable");
            radio.addProperty("airable_radio_id", airableId);
            radio.addProperty("name", known != null ? known.get("name").getAsString() : "Radio " + airableId);
            if (known != null) copy(known, radio, "art_url", "slogan", "title", "artist");
        } else if (url != null) {
            String name = one(q, "name");
            radio.addProperty("class", "md.radio");
            radio.addProperty("url", url);
            radio.addProperty("name", name == null || name.isBlank() ? url : name);
        } else {
            throw new Refused(400, "airable_radio_id or url is needed");
        }
        if (q.containsKey("preset")) {
            storePreset(presetSlot(integer(q, "preset")), radioPreset(radio));
            return params("/presets/list");
        }
        playRadio(radio);
        return new JsonObject();
    }

    private void playRadio(JsonObject radio) {
        for (JsonElement e : s.getAsJsonArray("sources")) {
            if (e.getAsJsonObject().get("class").getAsString().equals("stream.radio")) {
                selectSource(e.getAsJsonObject().get("id").getAsString());
                play().add("radio", radio);
                play().addProperty("state", "play");
                play().addProperty("position", 0);
                play().remove("preset");
                return;
            }
        }
        throw new Refused(400, "no radio source");
    }

    private JsonObject queueListRequest(Map<String, List<String>> q) {
        List<String> ids = q.get("ids[]");
        if (ids != null && !ids.isEmpty()) {
            JsonObject d = queueList(0, Integer.MAX_VALUE);
            JsonArray picked = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("items")) {
                if (ids.contains(e.getAsJsonObject().get("id").getAsString())) {
                    picked.add(e);
                }
            }
            d.add("items", picked);
            d.addProperty("count", picked.size());
            return data(d);
        }
        Integer start = integer(q, "start");
        Integer count = integer(q, "count");
        return data(queueList(start == null ? 0 : start, count == null ? Integer.MAX_VALUE : count));
    }

    private JsonObject newItem(String inputClass, JsonObject metadata) {
        JsonObject item = new JsonObject();
        int id = play().get("next_queue_id").getAsInt();
        play().addProperty("next_queue_id", id + 1);
        item.addProperty("id", id);
        item.addProperty("input_class", inputClass);
        metadata.addProperty("source", queueSourceId());
        item.add("metadata", metadata);
        return item;
    }

    /** Items for a queue/add of a service id (type "tidal:track", "qobuz:album", "airable", ...). */
    private JsonArray serviceItems(String type, String id) {
        String service = type.contains(":") ? type.substring(0, type.indexOf(':')) : type;
        String inputClass;
        String metadataClass;
        switch (service) {
            case "tidal": inputClass = "stream.media.tidal"; metadataClass = "md.track.tidal"; break;
            case "qobuz": inputClass = "stream.media.qobuz"; metadataClass = "md.track.qobuz"; break;
            case "airable": inputClass = "stream.media.airable"; metadataClass = "md.track.airable"; break;
            default: throw new Refused(400, "unknown type " + type);
        }
        JsonObject known = catalog(type + ":" + id);
        JsonArray items = new JsonArray();
        if (known != null && known.has("tracks")) {
            for (JsonElement e : known.getAsJsonArray("tracks")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("class", metadataClass);
                items.add(newItem(inputClass, m));
            }
        } else {
            JsonObject m = known != null ? known.deepCopy() : new JsonObject();
            if (!m.has("title")) {
                m.addProperty("title", type + " " + id);
            }
            m.addProperty("class", metadataClass);
            items.add(newItem(inputClass, m));
        }
        return items;
    }

    private JsonObject queueAdd(Map<String, List<String>> q) {
        String action = oneOf(q, "action", "PLAY_NOW", "PLAY_NEXT", "APPEND", "REPLACE", "PLAY_FROM_HERE", "PRESET");
        if (action == null) {
            throw new Refused(400, "action is needed");
        }
        String type = one(q, "type");
        String didl = one(q, "didl");
        String id = one(q, "id");
        JsonArray items;
        int startAt = 0;
        if (didl != null) {
            String serverUdn = one(q, "server_udn");
            List<Didl.Track> tracks = Didl.tracks(didl, serverUdn, s.getAsJsonArray("upnp"));
            items = new JsonArray();
            String playFrom = one(q, "play_from_id");
            for (Didl.Track track : tracks) {
                if (track.id.equals(playFrom)) {
                    startAt = items.size();
                }
                items.add(newItem("stream.media.upnp", track.metadata()));
            }
        } else if (type != null) {
            if (!action.equals("PRESET") && id == null) {
                throw new Refused(400, "id is needed");
            }
            items = action.equals("PRESET") && id == null ? new JsonArray() : serviceItems(type, id);
        } else if (action.equals("PRESET")) {
            items = new JsonArray();
        } else {
            throw new Refused(400, "type or didl is needed");
        }
        if (action.equals("PRESET")) {
            int slot = presetSlot(integer(q, "preset"));
            if (items.size() == 0) {
                throw new Refused(400, "nothing to save");
            }
            String name = one(q, "preset_name");
            String first = items.get(0).getAsJsonObject().get("input_class").getAsString();
            JsonObject preset = queuePreset(name != null ? name : "Preset " + slot, presetType(first), first, items);
            String art = one(q, "art_url");
            if (art != null) {
                preset.addProperty("art_url", art);
            }
            storePreset(slot, preset);
            return new JsonObject();
        }
        if (items.size() == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "nothing to add");
            return error;
        }
        JsonObject current = mode().equals("queue") ? currentItem() : null;
        int after = current == null ? queue().size() : play().get("queue_index").getAsInt() + 1;
        switch (action) {
            case "APPEND":
                insert(queue().size(), items);
                if (currentItem() == null) play().addProperty("queue_index", 0);
                break;
            case "PLAY_NEXT":
                insert(after, items);
                if (currentItem() == null) play().addProperty("queue_index", 0);
                break;
            case "PLAY_NOW":
                insert(after, items);
                playQueueIndex(after);
                break;
            default: { // REPLACE, PLAY_FROM_HERE
                List<JsonElement> list = new ArrayList<>();
                items.forEach(list::add);
                setQueue(list);
                playQueueIndex(startAt);
            }
        }
        return new JsonObject();
    }

    private void insert(int at, JsonArray items) {
        JsonObject current = currentItem();
        List<JsonElement> list = new ArrayList<>();
        queue().forEach(list::add);
        List<JsonElement> added = new ArrayList<>();
        items.forEach(added::add);
        list.addAll(at, added);
        setQueue(list);
        if (current != null) {
            play().addProperty("queue_index", list.indexOf(current));
        }
    }

    private void setQueue(List<JsonElement> list) {
        JsonArray q = new JsonArray();
        list.forEach(q::add);
        s.add("queue", q);
        play().addProperty("queue_token", play().get("queue_token").getAsInt() + 1);
    }

    /** Recalls a queue kept in a preset; its items get fresh queue ids. */
    private void replaceQueue(JsonArray items, int startAt) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            list.add(newItem(item.get("input_class").getAsString(), item.getAsJsonObject("metadata").deepCopy()));
        }
        setQueue(list);
        playQueueIndex(startAt);
    }

    private JsonObject queueDelete(Map<String, List<String>> q) {
        int before = queue().size();
        List<JsonElement> list = new ArrayList<>();
        queue().forEach(list::add);
        JsonObject current = currentItem();
        if (Boolean.TRUE.equals(bool(q, "delete_all"))) {
            list.clear();
        } else {
            List<String> ids = q.get("ids[]");
            if (ids == null || ids.isEmpty()) {
                throw new Refused(400, "ids[] is needed");
            }
            list.removeIf(e -> ids.contains(e.getAsJsonObject().get("id").getAsString()));
        }
        setQueue(list);
        int index = current == null ? -1 : list.indexOf(current);
        if (index >= 0) {
            play().addProperty("queue_index", index);
        } else {
            // The playing item went: the next one left takes its place, stopped.
            int old = play().get("queue_index").getAsInt();
            play().addProperty("queue_index", list.isEmpty() ? 0 : Math.min(old, list.size() - 1));
            play().addProperty("position", 0);
            if (current != null) {
                play().addProperty("state", list.isEmpty() ? "stop" : play().get("state").getAsString());
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("start", 0);
        d.addProperty("count", before - list.size());
        d.addProperty("total", list.size());
        return data(d);
    }

    private JsonObject queueMove(Map<String, List<String>> q) {
        Integer to = integer(q, "to");
        Integer from = integer(q, "from");
        String id = one(q, "id");
        List<JsonElement> list = new ArrayList<>();
        queue().forEach(list::add);
        if (id != null) {
            from = queueIndexOf(id);
        }
        if (to == null || from == null || from < 0 || from >= list.size() || to < 0 || to >= list.size()) {
            throw new Refused(400, "cannot move " + from + " to " + to);
        }
        JsonObject current = currentItem();
        list.add(to, list.remove((int) from));
        setQueue(list);
        if (current != null) {
            play().addProperty("queue_index", list.indexOf(current));
        }
        return new JsonObject();
    }

    // ---------------------------------------------------------------------------------------------
    // Time

    /** Seconds the unit still takes to restart into newly installed firmware; 0 while it is up. */
    public synchronized int restarting() {
        JsonObject firmware = s.getAsJsonObject("firmware");
        return firmware.has("restarting") ? firmware.get("restarting").getAsInt() : 0;
    }

    /** One second passes: playing tracks move on, a firmware update in progress finishes and the unit restarts. */
    public synchronized void tick() {
        JsonObject update = s.getAsJsonObject("update");
        JsonObject firmware = s.getAsJsonObject("firmware");
        if (restarting() > 0) {
            firmware.addProperty("restarting", restarting() - 1);
            return;
        }
        if (update.get("updating").getAsBoolean()) {
            int remaining = firmware.get("remaining").getAsInt() - 1;
            firmware.addProperty("remaining", remaining);
            if (remaining <= 0) {
                for (JsonElement e : s.getAsJsonObject("info").getAsJsonArray("versions")) {
                    if (e.getAsJsonObject().get("component").getAsString().equals("service-pack")) {
                        e.getAsJsonObject().add("version", firmware.get("available"));
                    }
                }
                update.addProperty("updating", false);
                update.addProperty("update_available", false);
                firmware.addProperty("restarting", RESTART_SECONDS);
            }
        }
        if (!isOn() || !play().get("state").getAsString().equals("play")) {
            return;
        }
        String mode = mode();
        if (mode.equals("radio") && hasRadio()) {
            play().addProperty("position", play().get("position").getAsInt() + 1);
        } else if (mode.equals("queue") && currentItem() != null) {
            int position = play().get("position").getAsInt() + 1;
            int duration = duration();
            if (duration > 0 && position >= duration) {
                skip(1, false);
            } else {
                play().addProperty("position", position);
            }
        }
    }

    /** Paths whose answer changes each second while playing, and which key carries that second. */
    static JsonElement withoutPosition(String path, JsonObject params) {
        if (!path.equals("/zone/play_state") && !path.equals("/zone/now_playing")) {
            return params;
        }
        JsonObject copy = params.deepCopy();
        JsonObject data = copy.getAsJsonObject("data");
        if (data != null) {
            data.remove("position");
            if (data.has("display")) {
                JsonObject progress = data.getAsJsonObject("display").getAsJsonObject("progress");
                if (progress != null) progress.remove("position");
            }
        }
        return copy;
    }
}
