/*
 * Picks a drawable resource id for an Airable directory or for a basic account action. For a
 * directory, its contains list is parsed into three levels, and the most specific match wins. A
 * null at one level falls through to the next coarser one, and the content type from the directory
 * id decides only when all three levels miss. The BasicActionId overload is separate and picks the
 * logout icon by service.
 */
package com.miretro.streammagic.library.airable.utils

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.model.BasicActionId
import com.miretro.streammagic.library.airable.model.Contains
import com.miretro.streammagic.library.airable.model.ContainsType
import com.miretro.streammagic.library.airable.model.ContentType
import com.miretro.streammagic.utils.Log

object AirableIconLookup {

    const val TAG = "AirableIconLookup"

    fun get(directory: Directory): Int {
        val contains = Contains.fromList(directory.contains)
        // Logs the raw contains list next to the parsed result, to show which level produced the
        // icon.
        Log.d(TAG, "${directory.title} ${directory.contains} $contains")
        return get(contains.subSubType) // e.g "most popular" or "favourites"
            ?: get(contains.subtype) // e.g. "new album" or "recommended"
            ?: get(contains.type) // e.g. "album" or "artist" or "tracks"
            ?: dynamicIcon(AirableId.fromList(directory.id).contentType)
    }

    // keyed by the position of the value in ContainsType
    private fun get(containsType: ContainsType): Int? = when (containsType.ordinal) {
        // Several ordinals share one icon, and any unlisted ordinal returns null so the caller
        // tries the next level. Because the keys are positions, inserting or reordering
        // ContainsType constants silently changes which icon each value gets.
        1 -> R.drawable.ic_tidal_top20
        2, 23 -> R.drawable.ic_tidal_genres
        3 -> R.drawable.ic_qobuz_favourites
        4 -> R.drawable.ic_tidal_new
        5 -> R.drawable.ic_tidal_recommended
        6 -> R.drawable.ic_qobuz_recommendations
        7 -> R.drawable.ic_purchases
        8, 22, 25, 28, 32 -> R.drawable.ic_qobuz_playlist
        9, 37, 43 -> R.drawable.ic_qobuz_new_releases
        11, 38, 44 -> R.drawable.ic_qobuz_best_sellers
        18, 26 -> R.drawable.ic_qobuz_tracks
        19, 27 -> R.drawable.ic_qobuz_album
        20 -> R.drawable.ic_qobuz_artist
        21 -> R.drawable.ic_library_podcast
        24 -> R.drawable.ic_tidal_moods
        29 -> R.drawable.ic_tidal_rising
        31 -> R.drawable.ic_tidal_masters
        33, 39 -> R.drawable.ic_library_trending
        34, 40 -> R.drawable.ic_qobuz_ideal_discography
        35, 41 -> R.drawable.ic_qobuz_qobuzisms
        36, 42 -> R.drawable.ic_qobuz_press_awards

        else -> null
    }

    /**
     * The Amazon logout icon is used only when service equals AirableServiceId.AMAZON.value; a
     * null or any other service gets the generic icon.
     */
    fun get(id: BasicActionId, service: String? = null) = when (id) {
        BasicActionId.LOGIN -> R.drawable.ic_qobuz_logout
        BasicActionId.LOGOUT -> when (service) {
            AirableServiceId.AMAZON.value -> R.drawable.ic_amazon_logout
            else -> R.drawable.ic_qobuz_logout
        }
        BasicActionId.CREATE_PLAYLIST -> R.drawable.ic_qobuz_plus
    }

    /**
     * Only ARTIST, MIX and GENRE have their own icons; every other content type, ERROR included,
     * gets the tracks icon.
     */
    private fun dynamicIcon(id: ContentType)  = when (id) {
        ContentType.ARTIST -> R.drawable.ic_library_artist_round
        ContentType.MIX -> R.drawable.ic_qobuz_playlist
        ContentType.GENRE -> R.drawable.ic_tidal_genres
        else -> R.drawable.ic_qobuz_tracks // fallback
    }
}
