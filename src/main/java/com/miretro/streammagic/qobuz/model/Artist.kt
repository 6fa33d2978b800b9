// Written for the missing qobuz.model.Artist: Gson model of a Qobuz artist, with the fields the app
// reads.
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle; every type held here is Serializable as well. The
 * lists are only filled when artist/get is asked for them in its extra parameter.
 */
class Artist : Serializable {
    /**
     * Null when the JSON has no id.
     */
    @SerializedName("id")
    var id: Int? = null

    /**
     * Non-null with default "", since callers hand it on where a String is required.
     */
    @SerializedName("name")
    var name: String = ""

    @SerializedName("picture")
    var picture: String? = null

    @SerializedName("image")
    var image: Image? = null

    @SerializedName("albums_count")
    var albumsCount: Int? = null

    @SerializedName("biography")
    var biography: Biography? = null

    /**
     * One page only; its total can exceed the items held.
     */
    @SerializedName("albums")
    var albums: Albums? = null

    /**
     * The tracks the artist appears on, asked for with the extra "tracks_appears_on".
     */
    @SerializedName("tracks_appears_on")
    var tracks: Tracks? = null

    /**
     * A plain list, with no offset or total as albums has.
     */
    @SerializedName("playlists")
    var playlists: List<Playlist>? = null

    /**
     * QobuzAlbum.toString prints its artist through this.
     */
    override fun toString(): String {
        // Only name and id, so the nested lists stay out of QobuzAlbum's text.
        return "Artist(name=$name, id=$id)"
    }
}
