// Written for the missing qobuz.model.Track: Gson model of one Qobuz track, with the fields the app
// reads.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle and inside QobuzContainer's Parcel; Artist and
 * QobuzAlbum held here are Serializable too.
 */
class Track : Serializable {
    /**
     * Boxed, so a reply without the key leaves null rather than 0.
     */
    @SerializedName("id")
    var id: Int? = null

    /**
     * Non-null with default "", since callers hand it on where a String is required.
     */
    @SerializedName("title")
    var title: String = ""

    @SerializedName("version")
    var version: String? = null

    @SerializedName("track_number")
    var trackNumber: Int? = null

    /**
     * Disc number within the album. Like trackNumber it is boxed, so a missing key stays null.
     */
    @SerializedName("media_number")
    var mediaNumber: Int? = null

    /**
     * Length in seconds.
     */
    @SerializedName("duration")
    var duration: Int? = null

    /**
     * Non-null with default false, so a missing key reads as false.
     */
    @SerializedName("parental_warning")
    var parentalWarning: Boolean = false

    /**
     * Also non-null with default false, so a missing key reads as not hi-res.
     */
    @SerializedName("hires_streamable")
    var hiresStreamable: Boolean = false

    /**
     * Nested models must stay Serializable, or writing a Track to a Bundle fails at run time.
     */
    @SerializedName("album")
    var album: QobuzAlbum? = null

    @SerializedName("performer")
    var performer: Artist? = null

    @SerializedName("composer")
    var composer: Artist? = null

    /**
     * Credits as one string, "Name, Role - Name, Role".
     */
    @SerializedName("performers")
    var performers: String? = null

    @SerializedName("copyright")
    var copyright: String? = null

    /**
     * Only set on tracks read from a playlist; it is the id playlist/deleteTracks takes.
     */
    @SerializedName("playlist_track_id")
    var playlistTrackId: Int? = null
}
