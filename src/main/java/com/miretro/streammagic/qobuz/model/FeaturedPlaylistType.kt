// Written for the missing qobuz.model.FeaturedPlaylistType: the type query value of
// playlist/getFeatured.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName is the text sent in the query.
 */
enum class FeaturedPlaylistType {
    /**
     * The only type; a new one needs its own SerializedName wire value.
     */
    @SerializedName("editor-picks")
    EDITOR_PICKS,
}
