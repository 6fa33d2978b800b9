// Written for the missing qobuz.model.SearchType: the type query value of catalog/search.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName is the text sent in the query; a null type searches every kind.
 */
enum class SearchType {
    /**
     * Changing a SerializedName changes the query text; the constant name is not sent.
     */
    @SerializedName("artists")
    ARTISTS,

    @SerializedName("albums")
    ALBUMS,

    @SerializedName("tracks")
    TRACKS,

    @SerializedName("playlists")
    PLAYLISTS,
}
