/*
 * Constant path segments and keys used to build document paths for user hub, library, what's-new,
 * read-article, sort and radio data.
 */
package com.miretro.streammagic.home.hub.model

object FirestorePaths {
    const val USERS = "users"
    const val HUB = "hub"
    const val ORDER = "order"
    const val VIEW_TYPE = "view_type"
    const val VIEW_TYPE_STYLE= "style"
    const val CREATION_DATES= "creation_dates"
    const val LIBRARY = "library"
    const val WHATS_NEW = "whats_new"
    const val READ_ARTICLES = "read_articles"
    const val SORT_INFO = "sort_info"
    /**
     * These sort keys already hold several slash-separated segments, so each one spans more than
     * one path level when joined.
     */
    const val TIDAL_SORT_FAV_TRACKS = "tidal/sort/fav_tracks"
    const val TIDAL_SORT_FAV_PLAYLISTS = "tidal/sort/fav_playlists"
    const val TIDAL_SORT_FAV_ALBUMS = "tidal/sort/fav_albums"
    const val TIDAL_SORT_FAV_ARTISTS = "tidal/sort/fav_artists"
    const val QOBUZ_SORT_ARTISTS = "qobuz/sort/fav_artists_qobuz"
    const val RADIO = "radio"
}
