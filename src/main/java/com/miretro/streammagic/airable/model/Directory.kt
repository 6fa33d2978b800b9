/*
 * Describes one directory entry decoded from JSON by Gson. Each property binds to the JSON key in
 * its @SerializedName, and keys missing from the payload leave the property null. The class is
 * Serializable so a whole entry can go through Java serialization, including nested lists and the
 * nested oauth Directory.
 */
package com.miretro.streammagic.airable.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only id is declared non-null, but Gson fills fields reflectively and can still leave it null
 * when the key is absent. Only actions is a var, so it can be replaced after parsing.
 * deviceActions reads the JSON key device. Serializing throws NotSerializableException if any
 * non-null nested value is not Serializable.
 */
data class Directory(
    @SerializedName("id") val id: List<String>,
    @SerializedName("contains") val contains: List<String>?,
    @SerializedName("title") val title: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("content") val content: Content?,
    @SerializedName("actions") var actions: Actions?,
    @SerializedName("streams") val streams: List<Stream>?,
    @SerializedName("images") val images: List<Image>?,
    @SerializedName("buttons") val buttons: List<Button>?,
    @SerializedName("oauth") val oauth: Directory?,
    @SerializedName("search") val search: Search?,
    @SerializedName("status") val status: Status?,
    @SerializedName("artist") val artist: Artist?,
    @SerializedName("album") val album: Album?,
    @SerializedName("creator") val creator: Creator?,
    @SerializedName("explicit") val explicit: Boolean?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("updated") val updated: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("released") val released: String?,
    @SerializedName("size") val size: Int?,
    @SerializedName("label") val label: Label?,
    @SerializedName("genres") val genres: List<Genre>?,
    @SerializedName("volumes") val volumes: Int?,
    @SerializedName("position") val position: Position?,
    @SerializedName("message") val message: Message?,
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("account") val account: Account?,
    @SerializedName("context") val context: Context?,
    @SerializedName("device") val deviceActions: List<String>?,
    @SerializedName("copyright") val copyright: String?,
    @SerializedName("contributors") val contributors: List<Contributor>?,
    @SerializedName("qualities") val qualities: Qualities?
) : Serializable
