/*
 * Empty LibraryMetadata subclass; the deserializer returns it for "md.track.airable.deezer" and
 * plain "md.track.airable".
 */
package com.miretro.streammagic.smoip.model.metadata

class AirableDeezerMetadata: LibraryMetadata()
