// Written for the missing qobuz.model.FeaturedAlbumType: the type query value of album/getFeatured.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName is the text sent in the query. Enums are Serializable, so a value can be put
 * in a Bundle as it is.
 */
enum class FeaturedAlbumType {
    /**
     * Hyphenated values cannot be constant names, so the wire text lives only in SerializedName.
     */
    @SerializedName("new-releases")
    NEW_RELEASES,

    @SerializedName("editor-picks")
    EDITOR_PICKS,

    @SerializedName("best-sellers")
    BEST_SELLERS,

    @SerializedName("most-streamed")
    MOST_STREAMED,

    @SerializedName("press-awards")
    PRESS_AWARDS,
}
