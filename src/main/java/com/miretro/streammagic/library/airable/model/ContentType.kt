/*
 * Parses content type strings into a fixed enum, with UNKNOWN as the result for null or unmatched
 * input.
 */
package com.miretro.streammagic.library.airable.model

/**
 * Specify type of content being received
 */
enum class ContentType {
    UNKNOWN,
    ERROR,
    TRACK,
    ALBUM,
    ARTIST,
    PODCAST,
    MIX,
    EPISODE,
    GENRE,
    PLAYLIST,
    MESSAGE;

    companion object {
        fun fromString(string: String?): ContentType {
            return if (string == null) {
                UNKNOWN
            } else {
                try {
                    // Uppercased with hyphens as underscores, so "track" gives TRACK.
                    ContentType.valueOf(string.uppercase().replace('-','_'))
                } catch (e: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
