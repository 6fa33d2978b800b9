/*
 * Lists the content categories a container can hold and parses the string form into an entry, with
 * UNKNOWN for null or unmatched input.
 */
package com.miretro.streammagic.library.airable.model

import java.util.Locale

@Suppress("EnumEntryName", "MayBeConstant")
enum class ContainsType {
    UNKNOWN,
    CHARTS,
    GENRES,
    COLLECTION,
    RELEASES,
    RECOMMENDED,
    DISCOVER,
    PURCHASES,
    PLAYLISTS,
    RELEASES_ALBUMS,
    RELEASES_TRACKS,
    CHARTS_ALBUMS,
    CHARTS_TRACKS,
    COLLECTION_PLAYLISTS,
    COLLECTION_ALBUMS,
    COLLECTION_TRACKS,
    COLLECTION_ARTISTS,
    COLLECTION_PODCASTS,
    CONTENT_TRACKS,
    CONTENT_ALBUMS,
    CONTENT_ARTISTS,
    CONTENT_PODCASTS,
    CONTENT_MIXES,
    CONTENT_GENRES,
    CONTENT_MOODS,
    CONTENT_PLAYLISTS,
    RECOMMENDED_TRACKS,
    RECOMMENDED_ALBUMS,
    RECOMMENDED_PLAYLISTS,
    TIDAL_RISING,
    TIDAL_RISING_TRACKS,
    TIDAL_MASTERS,
    TIDAL_MIXES,
    QOBUZ_FEATURED_RECENT_RELEASES,
    QOBUZ_FEATURED_IDEAL_DISCOGRAPHY,
    QOBUZ_FEATURED_QOBUZISSIMS,
    QOBUZ_FEATURED_PRESS_AWARDS,
    QOBUZ_FEATURED_NEW_RELEASES_FULL,
    QOBUZ_FEATURED_MOST_STREAMED,
    QOBUZ_GENRE_FEATURED_RECENT_RELEASES,
    QOBUZ_GENRE_FEATURED_IDEAL_DISCOGRAPHY,
    QOBUZ_GENRE_FEATURED_QOBUZISSIMS,
    QOBUZ_GENRE_FEATURED_PRESS_AWARDS,
    QOBUZ_GENRE_FEATURED_NEW_RELEASES_FULL,
    QOBUZ_GENRE_FEATURED_MOST_STREAMED,
    QOBUZ_PURCHASE_TRACKS,
    ARTIST_MIX,
    ARTIST_CHARTS;

    companion object {
        fun fromString(string: String?): ContainsType {
            return string?.let {
                try {
                    // The string is uppercased and ':', '/' and '-' are each replaced by '_' to
                    // match entry names. For example, "charts/albums" becomes CHARTS_ALBUMS and
                    // "tidal:rising" becomes TIDAL_RISING. Text that still matches no entry makes
                    // valueOf throw, and the catch turns that into UNKNOWN.
                    valueOf(it.uppercase(Locale.ROOT).replace(':', '_').replace('/', '_').replace('-', '_'))
                } catch (ex: Exception) {
                    UNKNOWN
                }
            } ?: UNKNOWN
        }
    }
}
