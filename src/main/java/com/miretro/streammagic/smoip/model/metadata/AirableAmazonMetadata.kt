/*
 * Empty LibraryMetadata subclass; MetadataDeserializer returns it for "md.track.airable.amazon".
 */
package com.miretro.streammagic.smoip.model.metadata

class AirableAmazonMetadata: LibraryMetadata()
