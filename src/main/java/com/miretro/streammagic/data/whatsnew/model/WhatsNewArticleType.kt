/*
 * Lists the article kinds the "type" key can hold. Each constant's SerializedName is the same as
 * its own name, so Gson reads and writes the JSON string exactly as the constant is spelled.
 */
package com.miretro.streammagic.data.whatsnew.model

import com.google.gson.annotations.SerializedName

enum class WhatsNewArticleType {
    @SerializedName("SPRINT_DEMO")
    SPRINT_DEMO,
    @SerializedName("RELEASE_NOTES")
    RELEASE_NOTES,
    @SerializedName("MARKETING")
    MARKETING,
    /**
     * The two playlist kinds start with the same text as the service names in
     * WhatsNewPlaylistTypes.
     */
    @SerializedName("SPOTIFY_PLAYLIST")
    SPOTIFY_PLAYLIST,
    @SerializedName("TIDAL_PLAYLIST")
    TIDAL_PLAYLIST,
    @SerializedName("SOCIAL_MEDIA")
    SOCIAL_MEDIA,
    @SerializedName("SOCIAL_MEDIA_FACEBOOK")
    SOCIAL_MEDIA_FACEBOOK,
    @SerializedName("SOCIAL_MEDIA_TWITTER")
    SOCIAL_MEDIA_TWITTER,
    @SerializedName("SOCIAL_MEDIA_INSTAGRAM")
    SOCIAL_MEDIA_INSTAGRAM,
    @SerializedName("SURVEYS")
    SURVEYS
}
