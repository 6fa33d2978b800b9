// Written for the missing qobuz.model.FavouritesType: the type query value of
// favorite/getUserFavorites and purchase/getUserPurchases.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName is the text sent in the query.
 */
enum class FavouritesType {
    /**
     * Changing a SerializedName changes the query text sent; the constant name is not sent.
     */
    @SerializedName("artists")
    ARTISTS,

    @SerializedName("albums")
    ALBUMS,

    @SerializedName("tracks")
    TRACKS,
}
