/*
 * Lists four actions on playlists and favourites.
 */
package com.miretro.streammagic.library.airable.playto

enum class PlayToAction {
    REMOVE_FROM_PLAYLIST,
    DELETE_PLAYLIST,
    ADD_TO_FAVOURITES,
    REMOVE_FROM_FAVOURITES
}
