/*
 * Builds the parameters for adding items to a queue, which Gson serializes under the snake_case
 * keys shown. The Type and Action enums hold the exact wire strings, and their setters store only
 * that string, so every field stays a plain String. Type can also be given as a raw string through
 * the other overload. Fields left unset stay null and, with Gson's default settings, are left out
 * of the JSON.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class QueueAddRequest extends RequestParam {

    @SerializedName("type")
    private String type;
    @SerializedName("action")
    private String action;
    @SerializedName("play_from_id")
    private String play_from_id;
    @SerializedName("didl")
    private String didl;
    @SerializedName("id")
    private String id;
    @SerializedName("access_token")
    private String access_token;
    @SerializedName("server_udn")
    private String server_udn;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the wire string, so TIDAL_ALBUM is stored as "tidal:album"; a null argument throws a
     * NullPointerException.
     */
    public void setType(Type type) {
        this.type = type.getValue();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Each constant maps to one accepted type string, either a bare source such as "didl" or a
     * service:kind pair.
     */
    public enum Type {

        DIDL("didl"),
        TIDAL_ARTIST("tidal:artist"),
        TIDAL_TRACK("tidal:track"),
        TIDAL_ALBUM("tidal:album"),
        TIDAL_PLAYLIST("tidal:playlist"),
        QOBUZ_TRACK("qobuz:track"),
        QOBUZ_ALBUM("qobuz:album"),
        QOBUZ_PLAYLIST("qobuz:playlist"),
        AIRABLE("airable");

        private final String value;

        Type(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    public String getAction() {
        return action;
    }

    /**
     * Only an Action is accepted here, so setting action through this class yields one of the six
     * enum strings.
     */
    public void setAction(Action action) {
        this.action = action.getValue();
    }

    public String getPlay_from_id() {
        return play_from_id;
    }

    public void setPlay_from_id(String play_from_id) {
        this.play_from_id = play_from_id;
    }

    public String getDidl() {
        return didl;
    }

    public void setDidl(String didl) {
        this.didl = didl;
    }

    public String getServer_udn() {
        return server_udn;
    }

    public void setServer_udn(String server_udn) {
        this.server_udn = server_udn;
    }

    public enum Action {

        PLAY_NOW("PLAY_NOW"),
        PLAY_NEXT("PLAY_NEXT"),
        APPEND("APPEND"),
        REPLACE("REPLACE"),
        PLAY_FROM_HERE("PLAY_FROM_HERE"),
        PRESET("PRESET");

        private final String value;

        Action(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

}
