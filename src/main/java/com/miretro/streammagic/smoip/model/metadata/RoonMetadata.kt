/*
 * Empty LibraryMetadata subclass; MetadataDeserializer returns it for "md.track.roon".
 */
package com.miretro.streammagic.smoip.model.metadata

class RoonMetadata: LibraryMetadata()
