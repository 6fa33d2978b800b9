// Rebuilt SMoIP model class (missing from the tree), written from its callers MetadataDeserializer
// ("md.bluetooth") and MetadataDecoder.
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of the Bluetooth input: link state (e.g. "connected"), codec and the track, if known.
 */
public class Bluetooth extends Metadata {

    /**
     * Kept as the raw string. No fixed set of states is checked here, and it stays null when the
     * key is absent.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("codec")
    private String codec;

    /**
     * Title, artist and album stay null when absent, so a reader must handle a Bluetooth source
     * with no track to show.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("artist")
    private String artist;

    @SerializedName("album")
    private String album;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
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
}
