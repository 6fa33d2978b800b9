/*
 * Gson maps ASCENDING to "ASC" and DESCENDING to "DESC".
 */
package com.miretro.streammagic.tidal.model

import com.google.gson.annotations.SerializedName

enum class SortOrderDirection {
    @SerializedName("ASC") ASCENDING,
    @SerializedName("DESC") DESCENDING
}
