package com.miretro.streammagic.smoip.model.metadata

/**
 * Object for TIDAL_CONNECT metadata content.
 */
class TidalConnectMetadata : Track() {
}
