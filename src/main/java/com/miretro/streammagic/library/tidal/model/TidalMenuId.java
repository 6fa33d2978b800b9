/*
 * Menu node ids read from JSON by Gson. Each constant is matched through its SerializedName
 * string, which here equals the constant name, and TidalMenuItem uses these constants as node ids.
 */
package com.miretro.streammagic.library.tidal.model;

import com.google.gson.annotations.SerializedName;

public enum TidalMenuId
{
    /**
     * Gson reads and writes the annotation string, not the Java name. A constant can therefore be
     * renamed without breaking parsing, as long as its annotation stays the same.
     */
    @SerializedName("TIDAL_TOP_LEVEL_FOLDER")
    TIDAL_TOP_LEVEL_FOLDER,
    @SerializedName("TIDAL_SEARCH")
    TIDAL_SEARCH,
    @SerializedName("TIDAL_HOME_FOLDER")
    TIDAL_HOME_FOLDER,
    /**
     * A JSON string that matches no annotation gives null instead of an error, so callers get a
     * null id for unknown entries.
     */
    @SerializedName("TIDAL_PLAYLISTS_FOLDER")
    TIDAL_PLAYLISTS_FOLDER,
    @SerializedName("TIDAL_PLAYLISTS_NEW")
    TIDAL_PLAYLISTS_NEW,
    @SerializedName("TIDAL_PLAYLISTS_RECOMMENDED")
    TIDAL_PLAYLISTS_RECOMMENDED,
    @SerializedName("TIDAL_PLAYLISTS_LOCAL")
    TIDAL_PLAYLISTS_LOCAL,
    @SerializedName("TIDAL_PLAYLISTS_EXCLUSIVE")
    TIDAL_PLAYLISTS_EXCLUSIVE,
    @SerializedName("TIDAL_ALBUMS_FOLDER")
    TIDAL_ALBUMS_FOLDER,
    @SerializedName("TIDAL_ALBUMS_NEW")
    TIDAL_ALBUMS_NEW,
    @SerializedName("TIDAL_ALBUMS_RECOMMENDED")
    TIDAL_ALBUMS_RECOMMENDED,
    @SerializedName("TIDAL_ALBUMS_TOP20")
    TIDAL_ALBUMS_TOP20,
    @SerializedName("TIDAL_ALBUMS_LOCAL")
    TIDAL_ALBUMS_LOCAL,
    @SerializedName("TIDAL_TRACKS_FOLDER")
    TIDAL_TRACKS_FOLDER,
    @SerializedName("TIDAL_TRACKS_NEW")
    TIDAL_TRACKS_NEW,
    @SerializedName("TIDAL_TRACKS_RECOMMENDED")
    TIDAL_TRACKS_RECOMMENDED,
    @SerializedName("TIDAL_TRACKS_TOP20")
    TIDAL_TRACKS_TOP20,
    @SerializedName("TIDAL_TRACKS_LOCAL")
    TIDAL_TRACKS_LOCAL,
    @SerializedName("TIDAL_GENRES")
    TIDAL_GENRES,
    @SerializedName("TIDAL_MOODS")
    TIDAL_MOODS,
    @SerializedName("TIDAL_RISING_FOLDER")
    TIDAL_RISING_FOLDER,
    @SerializedName("TIDAL_RISING_ALBUMS")
    TIDAL_RISING_ALBUMS,
    @SerializedName("TIDAL_RISING_TRACKS")
    TIDAL_RISING_TRACKS,
    @SerializedName("TIDAL_MY_COLLECTION_FOLDER")
    TIDAL_MY_COLLECTION_FOLDER,
    @SerializedName("TIDAL_MY_COLLECTION_PLAYLISTS_FOLDER")
    TIDAL_MY_COLLECTION_PLAYLISTS_FOLDER,
    @SerializedName("TIDAL_MY_PLAYLISTS")
    TIDAL_MY_PLAYLISTS,
    @SerializedName("TIDAL_MY_FAVORITE_PLAYLISTS")
    TIDAL_MY_FAVORITE_PLAYLISTS,
    @SerializedName("TIDAL_MY_ALBUMS")
    TIDAL_MY_ALBUMS,
    @SerializedName("TIDAL_MY_TRACKS")
    TIDAL_MY_TRACKS,
    @SerializedName("TIDAL_MY_ARTISTS")
    TIDAL_MY_ARTISTS,
    /**
     * The order of the constants changes ordinal() and compareTo, but not the Gson mapping, which
     * goes by the strings.
     */
    @SerializedName("TIDAL_LOGOUT")
    TIDAL_LOGOUT
}
