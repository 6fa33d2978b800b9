/*
 * Data object that Gson fills from a track JSON object, with one field for each key named in a
 * SerializedName annotation. Every field uses a boxed type, so a key missing from the JSON leaves
 * its field null rather than zero or false. The nested artist, artists and album keys are read
 * into those model types, and getArtist merges the single artist with the artists list. The
 * setters let code build or patch a track without JSON.
 */
package com.miretro.streammagic.tidal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because this class implements Serializable, Java serialization also writes the nested Artist and
 * Album objects and the surroundTypes elements. Those must be serializable too, or writing a Track
 * throws NotSerializableException.
 */
public class Track implements Serializable {

    /**
     * The Expose annotations take effect only when the Gson instance is built to exclude fields
     * that lack them; otherwise Gson reads every non-transient field anyway.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("replayGain")
    @Expose
    private Double replayGain;
    @SerializedName("peak")
    @Expose
    private Double peak;
    @SerializedName("allowStreaming")
    @Expose
    private Boolean allowStreaming;
    @SerializedName("streamReady")
    @Expose
    private Boolean streamReady;
    @SerializedName("streamStartDate")
    @Expose
    private String streamStartDate;
    @SerializedName("premiumStreamingOnly")
    @Expose
    private Boolean premiumStreamingOnly;
    @SerializedName("trackNumber")
    @Expose
    private Integer trackNumber;
    @SerializedName("volumeNumber")
    @Expose
    private Integer volumeNumber;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("popularity")
    @Expose
    private Integer popularity;
    @SerializedName("copyright")
    @Expose
    private String copyright;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("isrc")
    @Expose
    private String isrc;
    @SerializedName("editable")
    @Expose
    private Boolean editable;
    @SerializedName("explicit")
    @Expose
    private Boolean explicit;
    @SerializedName("audioQuality")
    @Expose
    private String audioQuality;
    /**
     * Declared as a list of Object, so Gson reads each element into a generic value such as a
     * String, a Double or a map. Callers must check an element's type before casting it.
     */
    @SerializedName("surroundTypes")
    @Expose
    private List<Object> surroundTypes = null;
    @SerializedName("artist")
    @Expose
    private Artist artist;
    @SerializedName("artists")
    @Expose
    private List<Artist> artists = null;
    @SerializedName("album")
    @Expose
    private Album album;

    /**
     * Returns only the title, so a printed list of tracks shows their titles; it returns null when
     * no title was set.
     */
    @Override
    public String toString() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getReplayGain() {
        return replayGain;
    }

    public void setReplayGain(Double replayGain) {
        this.replayGain = replayGain;
    }

    public Double getPeak() {
        return peak;
    }

    public void setPeak(Double peak) {
        this.peak = peak;
    }

    /**
     * The Boolean getters return the wrapper type, so unboxing one in a condition throws
     * NullPointerException when its key was absent from the JSON.
     */
    public Boolean isAllowStreaming() {
        return allowStreaming;
    }

    public void setAllowStreaming(Boolean allowStreaming) {
        this.allowStreaming = allowStreaming;
    }

    public Boolean isStreamReady() {
        return streamReady;
    }

    public void setStreamReady(Boolean streamReady) {
        this.streamReady = streamReady;
    }

    public String getStreamStartDate() {
        return streamStartDate;
    }

    public void setStreamStartDate(String streamStartDate) {
        this.streamStartDate = streamStartDate;
    }

    public Boolean isPremiumStreamingOnly() {
        return premiumStreamingOnly;
    }

    public void setPremiumStreamingOnly(Boolean premiumStreamingOnly) {
        this.premiumStreamingOnly = premiumStreamingOnly;
    }

    public Integer getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public Integer getVolumeNumber() {
        return volumeNumber;
    }

    public void setVolumeNumber(Integer volumeNumber) {
        this.volumeNumber = volumeNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsrc() {
        return isrc;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public Boolean isEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean isExplicit() {
        return explicit;
    }

    public void setExplicit(Boolean explicit) {
        this.explicit = explicit;
    }

    public String getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    public List<Object> getSurroundTypes() {
        return surroundTypes;
    }

    public void setSurroundTypes(List<Object> surroundTypes) {
        this.surroundTypes = surroundTypes;
    }

    /**
     * Uses the single artist field first, and falls back to the first element of artists only when
     * that field is null. For example, artist null with artists [A, B] gives A; artist X gives X
     * whatever the list holds; artist null with artists null or empty gives null.
     */
    public Artist getArtist() {
        if (artist == null) {
            if (artists != null && artists.size() > 0) {
                return artists.get(0);
            }
        }
        return artist;
    }

    /**
     * Setting artist to null turns on the fallback to the first entry of artists in getArtist.
     */
    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    /**
     * Returns the stored list itself, so any change to it also changes what the getArtist fallback
     * sees.
     */
    public List<Artist> getArtists() {
        return artists;
    }

    /**
     * Replacing this list changes what getArtist returns only while artist is null.
     */
    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

}
