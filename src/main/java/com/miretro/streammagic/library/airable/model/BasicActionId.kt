package com.miretro.streammagic.library.airable.model

/**
 * Common actions that are available for particular services.
 */
enum class BasicActionId {
    /**
     * Constant names are the contract for any lookup by name.
     */
    LOGIN,
    LOGOUT,
    CREATE_PLAYLIST
}
