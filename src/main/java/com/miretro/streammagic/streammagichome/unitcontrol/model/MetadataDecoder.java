package com.miretro.streammagic.streammagichome.unitcontrol.model;

import com.miretro.streammagic.smoip.model.ZonePlayState;
import com.miretro.streammagic.smoip.model.metadata.Bluetooth;
import com.miretro.streammagic.smoip.model.metadata.CastMetadata;
import com.miretro.streammagic.smoip.model.metadata.Input;
import com.miretro.streammagic.smoip.model.metadata.LibraryMetadata;
import com.miretro.streammagic.smoip.model.metadata.Metadata;
import com.miretro.streammagic.smoip.model.metadata.Radio;
import com.miretro.streammagic.smoip.model.metadata.Track;
import com.miretro.streammagic.utils.InputSourceUtils;

import java.util.Locale;

public class MetadataDecoder {

    private static final String TAG = "MetadataDecoder";

    /**
     *
     * @param zonePlayState the ZonePlayState received from the unit
     * @return true if should be displaying pop-up prompt, eg Bluetooth state - pairing
     */
    public static boolean decodeIsShowPrompt(ZonePlayState zonePlayState) {
        // Returns true when the UI should show a prompt instead of now-playing details. Branches
        // run from most to least specific metadata type, and any type not handled falls through to
        // false.
        Metadata metadata = zonePlayState.getMetadata();

        if (metadata instanceof Bluetooth) {

            Bluetooth bluetooth = (Bluetooth) metadata;

            String state = bluetooth.getState();
            String codec = bluetooth.getCodec();
            String title = bluetooth.getTitle();
            String artist = bluetooth.getArtist();
            String album = bluetooth.getAlbum();

            // Bluetooth only prompts when no track fields are known. Once any of title, artist or
            // album is present, this falls through to false.
            if ((title == null) && (artist == null) && (album == null)) {

                if (state == null || codec == null) {
                    //unknown state / codec, so possibly some other state than connected, so show.
                    return true;
                } else {
                    //else just check state isn't connected
                    return !state.equals("connected");
                }
            }
        } else if (metadata instanceof Track) {

            // This is checked before the LibraryMetadata and title checks, so a missing CAST
            // playback source always prompts whatever the play state.
            if (metadata instanceof CastMetadata) {
                // no CAST playback source, so show the prompt
                if (((CastMetadata)metadata).getPlaybackSource() == null)
                    return true;
            }

            if (metadata instanceof LibraryMetadata) {
                // Library metadata prompts in every state except PLAYING, PAUSED and BUFFERING.
                // That includes a NullPointerException if getState() is null, since switching on a
                // null enum throws.
                switch (zonePlayState.getState()) {
                    case PLAYING:
                    case PAUSED:
                    case BUFFERING:
                        return false;
                    default:
                        return true;
                }
            }

            if (((Track) metadata).getTitle() == null) {

                // A missing title prompts in every listed state. Other states, such as BUFFERING,
                // fall through to the READY / NOT_READY check below.
                switch (zonePlayState.getState()) {
                    case STOPPED:
                    case PAUSED:
                    case PLAYING:
                    case READY:
                    case NOT_READY:
                        return true;
                    default:
                }
            }

            // Any Track that reaches here prompts only while the zone is READY or NOT_READY.
            switch (zonePlayState.getState()) {
                case READY:
                case NOT_READY:
                    return true;
                default:
            }


        }else if(metadata instanceof Radio){
            return ((Radio) metadata).getStation() == null;
        }

        return false;
    }

    /**
     * Scrubbing is allowed only for the listed source names. The match is exact and
     * case-sensitive. A null source or null metadata throws a NullPointerException.
     */
    public static boolean decodeShowScrub(ZonePlayState zonePlayState){

        boolean showScrub = true;
        String source = zonePlayState.getMetadata().getSource();

        switch (source){
            case "SPOTIFY":
            case "AIRPLAY":
            case "CD":
            case "CAST":
            case "ROON":
            case "QOBUZ":
            case "QPLAY":
            case "TIDAL":
            case "MEDIA_PLAYER":
                break;
            default:
                showScrub = false;
        }
        return showScrub;
    }

    /**
     *
     * @param zonePlayState the ZonePlayState received from the unit
     * @return information required to display in physical inputs in Sources view
     */
    public static PhysicalInputMetadata decodePhysicalInput(ZonePlayState zonePlayState) {
        Metadata metadata = zonePlayState.getMetadata();

        PhysicalInputMetadata physicalInputMetadata = null;

        // Returns null for any non-Input metadata, so callers must handle a missing result.
        if (metadata instanceof Input) {

            Input input = ((Input) metadata);
            boolean hasSignal = input.isSignal();
            String name = metadata.getName();
            String sampleRate = null;

            // show sample rate if input has signal, but not for analogue inputs
            if (hasSignal && !input.getSource().contains("ANALOGUE")) {
                int intSampleRate = input.getSampleRate();
                sampleRate = String.format(Locale.UK, "%d.%01d kHz", intSampleRate / 1000, (intSampleRate % 1000) / 100);
            }

            physicalInputMetadata = new PhysicalInputMetadata(name, hasSignal, sampleRate);
        }

        return physicalInputMetadata;
    }

    /**
     * @param zonePlayState the ZonePlayState received from the unit
     * @return the track title
     */
    public static String decodeTitle(ZonePlayState zonePlayState) {
        Metadata metadata = zonePlayState.getMetadata();

        if (metadata instanceof Bluetooth) {
            return ((Bluetooth) metadata).getTitle();
        } else if (metadata instanceof Track) {
            return ((Track) metadata).getTitle();
        } else if (metadata instanceof Radio) {
            return ((Radio) metadata).getStation();
        }

        return null;
    }

    /**
     *
     * @param zonePlayState  the ZonePlayState received from the unit
     * @return the album title
     */
    public static String decodeAlbum(ZonePlayState zonePlayState) {
        Metadata metadata = zonePlayState.getMetadata();

        // Input is checked before the type branches below. That keeps the result null even if an
        // Input also matches one of them.
        if (metadata instanceof Input) {
            // Input is passed on without album
            return null;
        }

        if (metadata instanceof Bluetooth) {
            return ((Bluetooth) metadata).getAlbum();
        } else if (metadata instanceof Track) {
            return ((Track) metadata).getAlbum();
        } else if (metadata instanceof Radio) {
            Radio radio = ((Radio) metadata);
            // Show the album, otherwise what is setup for the slogan
            return radio.getAlbum() == null ? radio.getSlogan() : radio.getAlbum();
        }

        return null;
    }

    /**
     * @param zonePlayState the ZonePlayState received from the unit
     * @return the artist name
     */
    public static String decodeArtist(ZonePlayState zonePlayState) {
        Metadata metadata = zonePlayState.getMetadata();

        if (metadata instanceof Input) {
            // Input is passed on without artist
            return null;
        }

        if (metadata instanceof Bluetooth) {
            return ((Bluetooth) metadata).getArtist();
        } else if (metadata instanceof Track) {
            return ((Track) metadata).getArtist();
        } else if (metadata instanceof Radio) {
            Radio radio = ((Radio) metadata);
            // Show the artist, otherwise what is setup for the title (song name)
            return radio.getArtist() == null ? radio.getTitle() : radio.getArtist();
        }

        return null;
    }

    public static int getNoAlbumArtResId(ZonePlayState zonePlayState) {
        // Null metadata is guarded here, unlike in the other decoders. A null source is passed
        // through for the lookup to handle.
        String source = zonePlayState.getMetadata() == null ? null : zonePlayState.getMetadata().getSource();
        return InputSourceUtils.Companion.getNowPlayingDrawable(source);
    }

    /**
     *
     * @param zonePlayState  the ZonePlayState received from the unit
     * @return the CAST source, or null if metadata not for CAST
     */
    public static String getCastSourceName(ZonePlayState zonePlayState) {
        Metadata metadata = zonePlayState.getMetadata();
        if (metadata instanceof CastMetadata) {
            return ((CastMetadata)metadata).getPlaybackSource();
        }
        return null;
    }

}
