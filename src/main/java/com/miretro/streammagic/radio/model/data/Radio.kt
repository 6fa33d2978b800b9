// Written for the missing radio.model.data.Radio: Gson model of one Airable radio station, with the
// fields the app reads.
package com.miretro.streammagic.radio.model.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelable because RadioList (itself Parcelable) holds a list of stations and a station goes to
 * the play-to sheet in a Bundle. Every parameter has a default, so Gson can build it through the
 * no-argument constructor; id and title default to "" because callers hand them on where a String
 * is required.
 */
@Parcelize
data class Radio(
    /**
     * Airable radio id, sent as airable_radio_id to the unit and used in radio/{id} paths.
     */
    @SerializedName("id")
    val id: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("slogan")
    val slogan: String? = null,

    /**
     * URL of the station logo.
     */
    @SerializedName("image")
    val image: String? = null
) : Parcelable
