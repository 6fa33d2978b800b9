package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * Cast metadata used for /zone/play_state 'metadata' property
 *
 * This object is inherited from Track defined by the metadata_classes property
 *
 * The metadata_classes property, which is a key-value dictionary of class wildcards against dictionary templates that describe precisely the content of the data structure each object references.
 */
public class CastMetadata extends Track {

    /**
     * One of the following values:
     * "http:" - A non DLNA stream, generally either an Airplay or Cast stream.
     * "rtp:" - An Airplay based stream
     * "raat:"  A RAAT based stream
     */
    @SerializedName("playback_source")
    private String playbackSource;

    /**
     * Returns the raw scheme prefix string, for example "rtp:", exactly as received, or null when
     * the key is absent.
     */
    public String getPlaybackSource() {
        return playbackSource;
    }

    public void setPlaybackSource(String playbackSource) {
        this.playbackSource = playbackSource;
    }

}
