/*
 * Gson-mapped playlist record that can also pass through Java serialization; toString keeps its
 * output short by printing only name, id and owner.
 */
package com.miretro.streammagic.qobuz.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable means writing an instance also needs every non-null nested value
 * (genres, owner, tracks) to be Serializable, otherwise Java serialization throws
 * NotSerializableException.
 */
class Playlist : Serializable {
    @SerializedName("created_at")
    var createdAt: Int? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("duration")
    var duration: Int? = null

    @SerializedName("genres")
    var genres: List<Genre>? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("image_rectangle")
    var imageRectangle: List<String>? = null

    @SerializedName("image_rectangle_mini")
    var imageRectangleMini: List<String>? = null

    @SerializedName("images")
    var images: List<String>? = null

    @SerializedName("images150")
    var images150: List<String>? = null

    @SerializedName("images300")
    var images300: List<String>? = null

    @SerializedName("is_collaborative")
    var isCollaborative: Boolean? = null

    @SerializedName("is_public")
    var isPublic: Boolean? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("owner")
    var owner: Owner? = null

    @SerializedName("tracks")
    var tracks: Tracks? = null

    /**
     * Read from its own key, so it need not match the number of entries inside tracks.
     */
    @SerializedName("tracks_count")
    var tracksCount: Int? = null

    @SerializedName("updated_at")
    var updatedAt: Int? = null

    @SerializedName("users_count")
    var usersCount: Int? = null

    /**
     * Owner is rendered through its own toString; null fields print as the text null.
     */
    override fun toString(): String {
        return "Playlist(name=$name, id=$id, owner=$owner)"
    }
}
