// Rebuilt SMoIP model class (missing from the tree), written from its callers: MetadataDeserializer,
// ZonePlayState, QueueItem, MetadataDecoder, PlaybackController and the queue rows.
package com.miretro.streammagic.smoip.model.metadata;

import com.miretro.streammagic.smoip.model.Mqa;
import com.google.gson.annotations.SerializedName;

/**
 * Fields common to every "metadata" object of /zone/play_state and /queue/list. The subclass is
 * chosen by MetadataDeserializer from the JSON "class" value.
 */
public class Metadata {

    /**
     * Id of the source playing, e.g. "SPOTIFY" or "MEDIA_PLAYER".
     */
    @SerializedName("source")
    private String source;

    /**
     * A display name, not the source id, which source holds. Null when the key is absent.
     */
    @SerializedName("name")
    private String name;

    /**
     * Used as sent, with no normalising of relative or absolute links. Null when the key is
     * absent.
     */
    @SerializedName("art_url")
    private String artUrl;

    /**
     * Null when the key is absent; callers then use Mqa.NONE.
     */
    @SerializedName("mqa")
    private Mqa mqa;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtUrl() {
        return artUrl;
    }

    public void setArtUrl(String artUrl) {
        this.artUrl = artUrl;
    }

    /**
     * Returns the field as parsed; a null is not replaced with Mqa.NONE here.
     */
    public Mqa getMqa() {
        return mqa;
    }

    public void setMqa(Mqa mqa) {
        this.mqa = mqa;
    }
}
