package com.miretro.streammagic.smoip.model.metadata;

/**
 * Tidal metadata used for /zone/play_state 'metadata' property
 * This object is inherited from LibraryMetadata defined by the metadata_classes property
 * The metadata_classes property, which is a key-value dictionary of class wildcards against dictionary templates that describe precisely the content of the data structure each object references.
 */
public class TidalMetadata extends LibraryMetadata {
}
