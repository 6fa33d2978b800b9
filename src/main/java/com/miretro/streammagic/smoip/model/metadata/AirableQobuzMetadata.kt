/*
 * Empty LibraryMetadata subclass; MetadataDeserializer returns it for "md.track.airable.qobuz".
 */
package com.miretro.streammagic.smoip.model.metadata

class AirableQobuzMetadata: LibraryMetadata()
