/*
 * Gson-mapped record binding the JSON keys id, title, subtitle, icon and imageurl; every field
 * except id has a default.
 */
package com.miretro.streammagic.library.upnp.model

import com.google.gson.annotations.SerializedName

data class Service(
    @SerializedName("id") var id: Int,
    @SerializedName("title") var title: Int = 0,
    @SerializedName("subtitle") var subtitle: Int = 0,
    @SerializedName("icon") var icon: Int = 0,
    @SerializedName("imageurl") var imageUrl: String? = null
)
