/*
 * Empty LibraryMetadata subclass; MetadataDeserializer returns it for "md.track.airable.tidal".
 */
package com.miretro.streammagic.smoip.model.metadata

class AirableTidalMetadata: LibraryMetadata() {
}
