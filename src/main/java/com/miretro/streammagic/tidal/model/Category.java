/*
 * Represents a browsable category deserialized by Gson: its name, image key, path and flags saying
 * which content types it holds. The base getFullPath returns the path unchanged. Subclasses
 * override it to add a section prefix, which is why path is protected and not private.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @SerializedName("hasArtists")
    private Boolean hasArtists;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;
    /**
     * Protected so Featured, Genre and Mood can read it directly when building their prefixed
     * paths.
     */
    @SerializedName("path")
    protected String path;
    @SerializedName("hasAlbums")
    private Boolean hasAlbums;
    @SerializedName("hasTracks")
    private Boolean hasTracks;
    @SerializedName("hasVideos")
    private Boolean hasVideos;
    @SerializedName("hasPlaylists")
    private Boolean hasPlaylists;

    /**
     * Prints only the name, which makes categories display by label in lists.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Boolean getHasPlaylists() {
        return hasPlaylists;
    }

    public Boolean getHasArtists() {
        return hasArtists;
    }

    public Boolean getHasAlbums() {
        return hasAlbums;
    }

    public Boolean getHasTracks() {
        return hasTracks;
    }

    public Boolean getHasVideos() {
        return hasVideos;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw path, the same as getPath; the subclasses replace this with a prefixed and
     * lowercased form.
     */
    public String getFullPath() {
        return path;
    }
}
