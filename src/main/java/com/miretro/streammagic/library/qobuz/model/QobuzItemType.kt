package com.miretro.streammagic.library.qobuz.model

/**
 * Model object which contains information about a Qobuz object.
 */
enum class QobuzItemType {
    /**
     * The Qobuz Album type.
     */
    ALBUM,
    /**
     * The type of an item known by Qobuz as PLAYLIST.
     */
    PLAYLIST,
    /**
     * The type of an item known by Qobuz as TRACK.
     */
    TRACK
}
