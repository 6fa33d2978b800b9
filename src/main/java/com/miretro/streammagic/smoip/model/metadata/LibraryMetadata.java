// Rebuilt SMoIP model class (missing from the tree), written from its callers: MetadataDeserializer
// ("md.track.library"), MetadataDecoder and its subclasses in this package.
package com.miretro.streammagic.smoip.model.metadata;

/**
 * Metadata of a track played from a library or service queue; adds nothing to Track.
 */
public class LibraryMetadata extends Track {

}
