/*
 * Holds one album as Gson builds it from a Tidal JSON object, with each field bound by
 * @SerializedName to the key of the same name. Every field is a wrapper type or an object, so a
 * key missing from the response leaves that field null rather than 0 or false. The getters return
 * the stored values without conversion, and toString prints every field for logging. Because the
 * class is Serializable, Java serialization of an Album also walks its Artist and list fields, so
 * those types must be serializable too.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Album implements Serializable {
    /**
     * Integer rather than int, so callers must null-check before unboxing into arithmetic or
     * comparisons.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private Integer duration;

    @SerializedName("streamReady")
    private Boolean streamReady;

    /**
     * Kept as the raw JSON string; no date parsing happens here, so the format is whatever the
     * service sends.
     */
    @SerializedName("streamStartDate")
    private String streamStartDate;

    @SerializedName("allowStreaming")
    private Boolean allowStreaming;

    @SerializedName("premiumStreamingOnly")
    private Boolean premiumStreamingOnly;

    @SerializedName("numberOfTracks")
    private Integer numberOfTracks;

    @SerializedName("numberOfVideos")
    private Integer numberOfVideos;

    @SerializedName("numberOfVolumes")
    private Integer numberOfVolumes;

    @SerializedName("releaseDate")
    private String releaseDate;

    @SerializedName("copyright")
    private String copyright;

    @SerializedName("type")
    private String type;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double
     * for numbers, a Boolean, a map for objects, a list for arrays, or null.
     */
    @SerializedName("version")
    private Object version;

    @SerializedName("url")
    private String url;

    @SerializedName("cover")
    private String cover;

    /**
     * Untyped like version, so readers must check the runtime type before casting.
     */
    @SerializedName("videoCover")
    private Object videoCover;

    @SerializedName("explicit")
    private Boolean explicit;

    @SerializedName("upc")
    private String upc;

    @SerializedName("popularity")
    private Integer popularity;

    @SerializedName("audioQuality")
    private String audioQuality;

    /**
     * Untyped as well; an array arrives as a list and an absent key leaves null.
     */
    @SerializedName("surroundTypes")
    private Object surroundTypes;

    /**
     * The single artist and the artists list are filled independently from their own keys, and
     * nothing here keeps them consistent.
     */
    @SerializedName("artist")
    private Artist artist;

    /**
     * The explicit null only matches the default; Gson overwrites it when "artists" is present,
     * otherwise it stays null.
     */
    @SerializedName("artists")
    private List<Artist> artists = null;


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, so a null string
        // prints as 'null' and a null number as null; nested artists print through their own
        // toString.
        return "Album{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", streamReady=" + streamReady +
                ", streamStartDate='" + streamStartDate + '\'' +
                ", allowStreaming=" + allowStreaming +
                ", premiumStreamingOnly=" + premiumStreamingOnly +
                ", numberOfTracks=" + numberOfTracks +
                ", numberOfVideos=" + numberOfVideos +
                ", numberOfVolumes=" + numberOfVolumes +
                ", releaseDate='" + releaseDate + '\'' +
                ", copyright='" + copyright + '\'' +
                ", type='" + type + '\'' +
                ", version=" + version +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", videoCover=" + videoCover +
                ", explicit=" + explicit +
                ", upc='" + upc + '\'' +
                ", popularity=" + popularity +
                ", audioQuality='" + audioQuality + '\'' +
                ", surroundTypes=" + surroundTypes +
                ", artist=" + artist +
                ", artists=" + artists +
                '}';
    }

    /**
     * Each getter returns null when its key was absent from the JSON.
     */
    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDuration() {
        return duration;
    }

    public Boolean getStreamReady() {
        return streamReady;
    }

    public String getStreamStartDate() {
        return streamStartDate;
    }

    public Boolean getAllowStreaming() {
        return allowStreaming;
    }

    public Boolean getPremiumStreamingOnly() {
        return premiumStreamingOnly;
    }

    public Integer getNumberOfTracks() {
        return numberOfTracks;
    }

    public Integer getNumberOfVideos() {
        return numberOfVideos;
    }

    public Integer getNumberOfVolumes() {
        return numberOfVolumes;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getType() {
        return type;
    }

    public Object getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public Object getVideoCover() {
        return videoCover;
    }

    public Boolean getExplicit() {
        return explicit;
    }

    public String getUpc() {
        return upc;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public String getAudioQuality() {
        return audioQuality;
    }

    public Object getSurroundTypes() {
        return surroundTypes;
    }

    public Artist getArtist() {
        return artist;
    }

    /**
     * Returns the stored list itself, so changes made through it change this album.
     */
    public List<Artist> getArtists() {
        return artists;
    }
}
