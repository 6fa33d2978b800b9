package com.miretro.streammagic.library.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * The model object containing information about a Qobuz Menu Id.
 */
enum class QobuzMenuId {
    /**
     * The Qobuz menu item: Go to top-most level of Qobuz browse sub-tree
     */
    @SerializedName("QOBUZ_TOP_LEVEL_FOLDER")
    QOBUZ_TOP_LEVEL_FOLDER,
    /**
     * The Qobuz menu item: allow searches using a stored search preset
     */
    @SerializedName("QOBUZ_SEARCH")
    QOBUZ_SEARCH,
    /**
     * The Qobuz menu item: Get all playlists available to the current user
     */
    @SerializedName("QOBUZ_PLAYLIST")
    QOBUZ_PLAYLIST,
    /**
     * The Qobuz menu item: Get the collection of ‘featured’ playlists available
     * to the current user
     */
    @SerializedName("QOBUZ_FEATURED_PLAYLISTS")
    QOBUZ_FEATURED_PLAYLISTS,
    /**
     * The Qobuz menu item: Top level item to allow access to favourites
     */
    @SerializedName("QOBUZ_FAVOURITES")
    QOBUZ_FAVOURITES,
    /**
     * The Qobuz menu item: Get artists that the current user has added to their
     * favourites
     */
    @SerializedName("QOBUZ_FAVOURITE_ARTISTS")
    QOBUZ_FAVOURITE_ARTISTS,
    /**
     * The Qobuz menu item: Get tracks that the current user has added to their
     * favourites
     */
    @SerializedName("QOBUZ_FAVOURITE_TRACKS")
    QOBUZ_FAVOURITE_TRACKS,
    /**
     * The Qobuz menu item: Get Albums that the current user has added to their
     * favourites
     */
    @SerializedName("QOBUZ_FAVOURITE_ALBUMS")
    QOBUZ_FAVOURITE_ALBUMS,
    /**
     * The Qobuz menu item: Top level item to allow access to purchases
     */
    @SerializedName("QOBUZ_PURCHASES")
    QOBUZ_PURCHASES,
    /**
     * The Qobuz menu item: Get albums that the current user has purchased
     */
    @SerializedName("QOBUZ_PURCHASES_ALBUMS")
    QOBUZ_PURCHASES_ALBUMS,
    /**
     * The Qobuz menu item: Get tracks that the current user has purchased
     */
    @SerializedName("QOBUZ_PURCHASES_TRACKS")
    QOBUZ_PURCHASES_TRACKS,
    /**
     * The Qobuz menu item: Top level item to allow access to various types of
     * Qobuz recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS")
    QOBUZ_RECOMMENDATIONS,
    /**
     * The Qobuz menu item: Get new releases Qobuz recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS_NEW_RELEASES")
    QOBUZ_RECOMMENDATIONS_NEW_RELEASES,
    /**
     * The Qobuz menu item: get the ‘selected by Qobuz’ recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS_SELECTED_BY_QOBUZ")
    QOBUZ_RECOMMENDATIONS_SELECTED_BY_QOBUZ,
    /**
     * The Qobuz menu item: get ‘best sellers’ recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS_BEST_SELLERS")
    QOBUZ_RECOMMENDATIONS_BEST_SELLERS,
    /**
     * The Qobuz menu item: get ‘most streamed’ recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS_MOST_STREAMED")
    QOBUZ_RECOMMENDATIONS_MOST_STREAMED,
    /**
     * The Qobuz menu item: get ‘press awards’ recommendations
     */
    @SerializedName("QOBUZ_RECOMMENDATIONS_PRESS_AWARDS")
    QOBUZ_RECOMMENDATIONS_PRESS_AWARDS,
    /**
     * The Qobuz menu item: Deauthorise the user from accessing the streaming
     * account
     */
    @SerializedName("QOBUZ_LOGOUT")
    QOBUZ_LOGOUT
}
