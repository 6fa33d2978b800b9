package com.miretro.streammagic.smoip.model.metadata

/**
 * Object for QOBUZ_CONNECT metadata content.
 */
class QobuzConnectMetadata : Track() {
}
