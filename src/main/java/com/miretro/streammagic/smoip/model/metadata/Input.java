// Rebuilt SMoIP model class (missing from the tree), written from its callers MetadataDeserializer
// ("md.input"), MetadataDecoder.decodePhysicalInput and PlaybackController.
package com.miretro.streammagic.smoip.model.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata of a physical input: whether a signal is present and its sample rate in Hz.
 */
public class Input extends Metadata {

    /**
     * Primitive, so an absent key reads as false, the same as no signal.
     */
    @SerializedName("signal")
    private boolean signal;

    /**
     * In Hz. An absent key reads as 0, which cannot be told apart from a sent 0.
     */
    @SerializedName("sample_rate")
    private int sampleRate;

    public boolean isSignal() {
        return signal;
    }

    public void setSignal(boolean signal) {
        this.signal = signal;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
