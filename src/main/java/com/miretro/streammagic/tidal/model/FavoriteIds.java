package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the ID lists of a user's favorites, one per content type, read by Gson from the uppercase
 * keys VIDEO, PLAYLIST, TRACK, ARTIST and ALBUM. IDs are kept as strings whatever their JSON form.
 * A list whose key is absent stays null, so callers must check for null before iterating.
 */
public class FavoriteIds {

    @SerializedName("VIDEO")
    private List<String> videoIds = null;
    @SerializedName("PLAYLIST")
    private List<String> playlistIds = null;
    @SerializedName("TRACK")
    private List<String> trackIds = null;
    @SerializedName("ARTIST")
    private List<String> artistIds = null;
    @SerializedName("ALBUM")
    private List<String> albumIds = null;

    @Override
    public String toString() {
        // Prints the playlist, track, artist and album lists; video IDs are not included in this
        // text.
        return "FavoriteIds{" +
                "playlistIds=" + playlistIds +
                ", trackIds=" + trackIds +
                ", artistIds=" + artistIds +
                ", albumIds=" + albumIds +
                '}';
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public List<String> getPlaylistIds() {
        return playlistIds;
    }

    public List<String> getTrackIds() {
        return trackIds;
    }

    public List<String> getArtistIds() {
        return artistIds;
    }

    public List<String> getAlbumIds() {
        return albumIds;
    }
}
