/*
 * Kinds of playback origin, with NO_DEVICE and OTHER alongside the named services.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

enum class PlayingFromType {
    CAST,
    SPOTIFY,
    QPLAY,
    TIDAL,
    TIDAL_CONNECT,
    QOBUZ,
    QOBUZ_CONNECT,
    DEEZER,
    AMAZON,
    NO_DEVICE,
    OTHER,
}
