// Rebuilt SMoIP model class (missing from the tree), written from its callers MetadataDeserializer
// ("md.advert.pandora") and MetadataExamples.
package com.miretro.streammagic.smoip.model.metadata;

/**
 * Metadata of a Pandora advert; no caller reads more than the common Metadata fields.
 */
public class AdvertPandora extends Metadata {

}
