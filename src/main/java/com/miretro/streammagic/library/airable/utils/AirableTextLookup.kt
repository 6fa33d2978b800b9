/*
 * Chooses string resources for Airable directory headings and subtitles. getTitle maps the first
 * contains entry to a heading string. getSubTitle picks the subtitle text from the directory's
 * kind, checking album, track, playlist and episode in that order.
 */
package com.miretro.streammagic.library.airable.utils

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.utils.TimeUtils

object AirableTextLookup {

    private val hashMap = hashMapOf(
        "content:albums" to R.string.qobuz_albums,
        "content:artists" to R.string.qobuz_artists,
        "content:playlists" to R.string.qobuz_playlists,
        "content:tracks" to R.string.qobuz_tracks,
        "content:podcasts" to R.string.library_podcasts,
        "content:mixes" to R.string.library_mixes
    )

    /**
     * Example: "content:albums" gives qobuz_albums; a null or empty contains list, or an unmapped
     * entry, gives qobuz_tracks.
     */
    fun getTitle(directory: Directory): Int = hashMap[directory.contains?.firstOrNull() ?: ""] ?: R.string.qobuz_tracks

    /**
     * If 'context' is provided, episode subtitles include the duration as well
     */
    fun getSubTitle(directory: Directory?, context: Context? = null) = when {
        // Checks run in order and the first match wins, so a directory matching several kinds gets
        // the earlier subtitle.
        AirableUtils.isAlbum(directory) -> directory?.artist?.title
        AirableUtils.isTrack(directory) -> directory?.artist?.title
        AirableUtils.isPlaylist(directory) -> directory?.creator?.title
        // An episode shows its formatted release date, plus "  •  " and its duration when a
        // context is given; a null duration counts as 0 seconds.
        AirableUtils.isEpisode(directory) ->
            AirableUtils.iso8601dateToString(directory?.released) + (context?.run {
                "  •  ${TimeUtils.secondsToHoursMinutesString(directory?.duration ?: 0, context)}"
            } ?: "")
        else -> null
    }
}
