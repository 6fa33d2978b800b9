package com.miretro.streammagic.smoip.model.metadata

/**
 * Object for QPLAY metadata content.
 */
class QplayMetadata : Track() {
}
