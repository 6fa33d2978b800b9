/*
 * Holds one playlist as Gson builds it from a Tidal JSON object, with each field bound by
 * @SerializedName to the matching key. Fields are wrapper types or objects, so any key missing
 * from the response leaves its field null. The getters return the stored values unchanged, and
 * toString gives only the title, which suits display in lists. Because the class is Serializable,
 * the nested Creator must also be serializable for Java serialization to succeed.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Playlist implements Serializable {
    /**
     * A string UUID identifies the playlist, unlike the integer id used by Album.
     */
    @SerializedName("uuid")
    private String uuid;

    @SerializedName("title")
    private String title;

    /**
     * Integer wrappers here and below mean a missing count is null rather than 0.
     */
    @SerializedName("numberOfTracks")
    private Integer numberOfTracks;

    @SerializedName("numberOfVideos")
    private Integer numberOfVideos;

    @SerializedName("creator")
    private Creator creator;

    @SerializedName("description")
    private String description;

    @SerializedName("duration")
    private Integer duration;

    /**
     * Both timestamps stay as raw JSON strings and are not parsed.
     */
    @SerializedName("lastUpdated")
    private String lastUpdated;

    @SerializedName("created")
    private String created;

    @SerializedName("type")
    private String type;

    /**
     * Null when the key is absent, so test it with Boolean.TRUE.equals rather than by unboxing.
     */
    @SerializedName("publicPlaylist")
    private Boolean publicPlaylist;

    @SerializedName("url")
    private String url;

    /**
     * Two separate image keys are kept, one for the default image and one for the square image;
     * they are never derived from each other.
     */
    @SerializedName("image")
    private String image;

    @SerializedName("popularity")
    private Integer popularity;

    @SerializedName("squareImage")
    private String squareImage;


    /**
     * Returns the title alone, so the result is null when the JSON had no title.
     */
    @Override
    public String toString() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getNumberOfTracks() {
        return numberOfTracks;
    }

    public Integer getNumberOfVideos() {
        return numberOfVideos;
    }

    public Creator getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    public Boolean getPublicPlaylist() {
        return publicPlaylist;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public String getSquareImage() {
        return squareImage;
    }
}
