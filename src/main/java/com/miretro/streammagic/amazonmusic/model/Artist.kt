/*
 * Gson-mapped artist entry with a name and a uri, both nullable.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class Artist(

    @field:SerializedName("name")
    var name: String?,

    @field:SerializedName("uri")
    var uri: String?

)
