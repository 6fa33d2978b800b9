/*
 * Gson-mapped album record, Serializable like Playlist and sharing its nested Genre and Tracks
 * types. Most fields are nullable and stay null when absent, but hires, hiresStreamable and
 * parentalWarning default to false so callers can test them without null checks.
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QobuzAlbum : Serializable {
    @SerializedName("artist")
    var artist: Artist? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("displayable")
    var displayable: Boolean? = null

    @SerializedName("downloadable")
    var downloadable: Boolean? = null

    @SerializedName("duration")
    var duration: Int? = null

    @SerializedName("genre")
    var genre: Genre? = null

    /**
     * A non-null Boolean keeps false when the key is missing, since Gson leaves the default set by
     * the no-argument constructor.
     */
    @SerializedName("hires")
    var hires: Boolean = false

    @SerializedName("hires_streamable")
    var hiresStreamable: Boolean = false

    /**
     * Typed String while qobuzId is Int; Gson's String adapter also accepts a JSON number here,
     * turning 12345 into "12345".
     */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("image")
    var image: Image? = null

    @SerializedName("label")
    var label: Label? = null

    @SerializedName("maximum_bit_depth")
    var maximumBitDepth: Int? = null

    /**
     * Double so fractional values such as 44.1 parse; an Int here would reject them.
     */
    @SerializedName("maximum_sampling_rate")
    var maximumSamplingRate: Double? = null

    @SerializedName("media_count")
    var mediaCount: Int? = null

    @SerializedName("parental_warning")
    var parentalWarning: Boolean = false

    @SerializedName("popularity")
    var popularity: Double? = null

    @SerializedName("previewable")
    var previewable: Boolean? = null

    @SerializedName("purchasable")
    var purchasable: Boolean? = null

    @SerializedName("purchasable_at")
    var purchasableAt: Int? = null

    @SerializedName("qobuz_id")
    var qobuzId: Int? = null

    @SerializedName("released_at")
    var releasedAt: Int? = null

    @SerializedName("sampleable")
    var sampleable: Boolean? = null

    @SerializedName("streamable")
    var streamable: Boolean? = null

    @SerializedName("streamable_at")
    var streamableAt: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("tracks")
    var tracks: Tracks? = null

    @SerializedName("tracks_count")
    var tracksCount: Int? = null

    /**
     * Artist appears through its own toString, or as null when absent.
     */
    override fun toString(): String {
        return "Album($title, $artist)"
    }
}
