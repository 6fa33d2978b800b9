// Rebuilt SMoIP model class (missing from the tree), written from its callers MetadataDeserializer
// ("md.radio", "md.radio.airable") and MetadataDecoder.
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of a radio stream: the station, what is playing on it, and the station's slogan.
 */
public class Radio extends Metadata {

    /**
     * The station can be set while title, artist and album, which describe what is on air, are all
     * null.
     */
    @SerializedName("station")
    private String station;

    @SerializedName("title")
    private String title;

    @SerializedName("artist")
    private String artist;

    @SerializedName("album")
    private String album;

    /**
     * Independent of the track fields and null when the key is absent, so a check is needed before
     * it stands in for a missing title.
     */
    @SerializedName("slogan")
    private String slogan;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
