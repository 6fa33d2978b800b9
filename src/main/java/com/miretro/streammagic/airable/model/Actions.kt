/*
 * Serializable Gson model grouping the optional action links a node can offer; a key missing from
 * the JSON leaves its field null.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Actions(
    @SerializedName ("authentication") val authentication: AuthenticationAction?,
    @SerializedName ("login") var login: BasicAction?,
    @SerializedName ("logout") val logout: BasicAction?,
    @SerializedName ("collection") val collection: CollectionAction?,
    @SerializedName ("playlist") val playlist: PlaylistAction?,
    @SerializedName ("insert") val insert: BasicAction?,
    @SerializedName ("remove") val remove: BasicAction?,
    @SerializedName ("delete") val delete: BasicAction?
) : Serializable
