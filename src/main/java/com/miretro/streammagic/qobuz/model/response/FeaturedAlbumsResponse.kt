// Written for the missing qobuz.model.response.FeaturedAlbumsResponse: Gson model of the
// album/getFeatured reply.
package com.miretro.streammagic.qobuz.model.response

import com.miretro.streammagic.qobuz.model.Albums
import com.google.gson.annotations.SerializedName

class FeaturedAlbumsResponse {
    /**
     * The albums page sits under "albums" and is null if the reply lacks it.
     */
    @SerializedName("albums")
    var albums: Albums? = null
}
