/*
 * Gson-mapped album reference holding a nullable album name and a track's index within that album.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Album(

    @field:SerializedName("name")
    var name: String?,

    @field:SerializedName("indexWithinAlbum")
    var indexWithinAlbum: Int?

)
