/*
 * Bundles one sample of each metadata kind: a generic track, library, Pandora and Spotify track
 * metadata, a Pandora advert, an input, a Bluetooth source and a radio station. Each is a separate
 * field with a plain getter and setter, none is derived from another, and any of them may be null
 * on its own. No field has a SerializedName annotation, so when Gson fills this object with
 * default settings, the JSON keys must match the Java field names, such as trackLibrary or
 * advertPandora.
 */
package com.miretro.streammagic.smoip.model;

import com.miretro.streammagic.smoip.model.metadata.AdvertPandora;
import com.miretro.streammagic.smoip.model.metadata.Bluetooth;
import com.miretro.streammagic.smoip.model.metadata.Input;
import com.miretro.streammagic.smoip.model.metadata.LibraryMetadata;
import com.miretro.streammagic.smoip.model.metadata.PandoraMetadata;
import com.miretro.streammagic.smoip.model.metadata.Radio;
import com.miretro.streammagic.smoip.model.metadata.SpotifyMetadata;
import com.miretro.streammagic.smoip.model.metadata.Track;

public class MetadataExamples {

    /**
     * A generic Track, separate from the source-specific track types held in the next three
     * fields.
     */
    private Track track;

    private LibraryMetadata trackLibrary;

    private PandoraMetadata trackPandora;

    private SpotifyMetadata trackSpotify;

    /**
     * The advert is typed AdvertPandora, not a track type, so it sits beside the track samples
     * rather than replacing one.
     */
    private AdvertPandora advertPandora;

    private Input input;

    private Bluetooth bluetooth;

    private Radio radio;

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public LibraryMetadata getTrackLibrary() {
        return trackLibrary;
    }

    public void setTrackLibrary(LibraryMetadata trackLibrary) {
        this.trackLibrary = trackLibrary;
    }

    public PandoraMetadata getTrackPandora() {
        return trackPandora;
    }

    public void setTrackPandora(PandoraMetadata trackPandora) {
        this.trackPandora = trackPandora;
    }

    public SpotifyMetadata getTrackSpotify() {
        return trackSpotify;
    }

    public void setTrackSpotify(SpotifyMetadata trackSpotify) {
        this.trackSpotify = trackSpotify;
    }

    public AdvertPandora getAdvertPandora() {
        return advertPandora;
    }

    public void setAdvertPandora(AdvertPandora advertPandora) {
        this.advertPandora = advertPandora;
    }

    public Input getInput() {
        return input;
    }

    public void setInput(Input input) {
        this.input = input;
    }

    public Bluetooth getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(Bluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    public Radio getRadio() {
        return radio;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }
}
