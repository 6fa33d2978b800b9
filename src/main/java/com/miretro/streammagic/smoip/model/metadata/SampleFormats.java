/*
 * Holds string constants for the two sample format names, pcm and dsd.
 */
package com.miretro.streammagic.smoip.model.metadata;

public class SampleFormats {

    public static final String PCM = "pcm";
    public static final String DSD = "dsd";

}
