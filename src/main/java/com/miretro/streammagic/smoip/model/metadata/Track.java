// Rebuilt SMoIP model class (missing from the tree), written from its callers: MetadataDeserializer
// ("md.track" and unknown classes), MetadataDecoder, PlaybackController and the queue rows.
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of a track; base of the service track types.
 */
public class Track extends Metadata {

    /**
     * Null when absent; unlike duration, the text keys get no default.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("artist")
    private String artist;

    @SerializedName("album")
    private String album;

    /**
     * Length in seconds; reads 0 when the key is absent.
     */
    @SerializedName("duration")
    private int duration;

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

    /**
     * A 0 may mean the key was absent, so a caller dividing a position by it must check for 0
     * first.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
