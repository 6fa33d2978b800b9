/*
 * Classifies Airable directory entries and parses the date and URL strings that come with them.
 * Content checks parse the directory's id list with AirableId.fromList and compare its content
 * type or service id. Container checks parse the contains list with Contains.fromList and match a
 * type at any of its three levels. URL helpers reduce a URL to its path and query, and treat the
 * first path segment as the service.
 */
package com.miretro.streammagic.library.airable.utils

import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.model.Contains
import com.miretro.streammagic.library.airable.model.ContainsType
import com.miretro.streammagic.library.airable.model.ContentType
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object AirableUtils {

    const val TAG = "AirableUtils"

    fun isTrack(directory: Directory?) = isContentType(directory, ContentType.TRACK)
    fun isAlbum(directory: Directory?) = isContentType(directory, ContentType.ALBUM)
    fun isArtist(directory: Directory?) = isContentType(directory, ContentType.ARTIST)
    fun isPlaylist(directory: Directory?) = isContentType(directory, ContentType.PLAYLIST)
    fun isPodcast(directory: Directory?) = isContentType(directory, ContentType.PODCAST)
    fun isMix(directory: Directory?) = isContentType(directory, ContentType.MIX)
    fun isEpisode(directory: Directory?) = isContentType(directory, ContentType.EPISODE)

    fun isPlaylists(directory: Directory) = isContainsType(directory, ContainsType.CONTENT_PLAYLISTS)
    fun isAlbums(directory: Directory) = isContainsType(directory, ContainsType.CONTENT_ALBUMS)
    /**
     * True when any of the seven track container types appears at any level. A null directory
     * passes a null list on to Contains.fromList.
     */
    fun isTracks(directory: Directory?) =
        isContainsType(directory, ContainsType.CONTENT_TRACKS)
                || isContainsType(directory, ContainsType.COLLECTION_TRACKS)
                || isContainsType(directory, ContainsType.RECOMMENDED_TRACKS)
                || isContainsType(directory, ContainsType.RELEASES_TRACKS)
                || isContainsType(directory, ContainsType.CHARTS_TRACKS)
                || isContainsType(directory, ContainsType.TIDAL_RISING_TRACKS)
                || isContainsType(directory, ContainsType.QOBUZ_PURCHASE_TRACKS)

    fun isArtists(directory: Directory) = isContainsType(directory, ContainsType.CONTENT_ARTISTS)
    fun isPodcasts(directory: Directory) = isContainsType(directory, ContainsType.CONTENT_PODCASTS)
    fun isMixes(directory: Directory) = isContainsType(directory, ContainsType.CONTENT_MIXES)
    fun isArtistMix(directory: Directory?) =
        isContainsType(directory, ContainsType.ARTIST_MIX)
            || isContainsType(directory, ContainsType.ARTIST_CHARTS)
    fun isCollection(directory: Directory?) =
        isContainsType(directory, ContainsType.COLLECTION_PLAYLISTS)
                || isContainsType(directory, ContainsType.COLLECTION_ALBUMS)
                || isContainsType(directory, ContainsType.COLLECTION_TRACKS)
                || isContainsType(directory, ContainsType.COLLECTION_ARTISTS)
                || isContainsType(directory, ContainsType.COLLECTION_PODCASTS)

    /**
     * Because && binds tighter than ||, only the artist case also needs non-null actions; every
     * other listed type qualifies on its own.
     */
    fun isInteractable(directory: Directory) =
        isTrack(directory)
            || isAlbum(directory)
            || isArtist(directory) && directory.actions != null
            || isPlaylist(directory)
            || isTracks(directory)
            || isPodcast(directory)
            || isMix(directory)
            || isEpisode(directory)

    fun isGridViewAllowed(directory: Directory?) = directory?.let {
        isPlaylists(it) || isAlbums(it) || isArtists(it) || isPodcasts(it) || isMixes(it)
    } ?: false

    /**
     * The type may match at the top level, the subtype or the sub-subtype, so one directory can
     * answer true for several container checks.
     */
    private fun isContainsType(directory: Directory?, type: ContainsType) = Contains.fromList(directory?.contains).let {
        it.type == type || it.subtype == type || it.subSubType == type
    }

    private fun isContentType(directory: Directory?, type: ContentType) = AirableId.fromList(directory?.id).let {
        it.contentType == type
    }

    fun isServiceId(directory: Directory?, serviceId: AirableServiceId) = AirableId.fromList(directory?.id).let {
        it.serviceId == serviceId
    }

    /**
     * @return [Long] representing the milliseconds from epoch, null if value cannot be parsed with a date
     */
    fun iso8601dateToTime(dateString: String?): Long? = try {
        // parse reads from the start of the string and can ignore trailing text, so
        // 2021-03-04T10:15:30Z is read to the minute. 2021-03-04 has no T, so the first pattern
        // throws and the date-only pattern is tried. Both patterns use the default time zone. A
        // null input becomes an empty string, which fails both patterns and gives null.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse(dateString ?: "")?.time
    } catch (e: Exception) {
        try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateString ?: "")?.time
        } catch (e: Exception) {
            null
        }
    }

    fun iso8601dateToString(dateString: String?): String? = try {
        // An unparsable date yields a null Long, which DateFormat.format rejects with an
        // exception, so the result is null. Otherwise the date is formatted in the default
        // locale's default date style.
        DateFormat.getDateInstance().format(iso8601dateToTime(dateString)) ?: ""
    } catch (e: Exception) {
        null
    }

    fun pathFromUrl(url: String?): String = try {
        (URL(url).path ?: "") + (URL(url).query?.let { "?$it" } ?: "")
    } catch (e: Exception) {
        ""
    }

    // Checks whether the path points at an artist, album or playlist resource.
    fun isArtistPath(path: String?) = path?.contains("/artist") ?: false
    /**
     * This is a plain substring test, so /albums also matches, as does any later segment that
     * contains /album.
     */
    fun isAlbumPath(path: String?) = path?.contains("/album") ?: false
    fun isPlaylistPath(path: String?) = path?.contains("/playlist") ?: false

    // Paths start with the service id
    fun getServiceFromPath(path: String?) = path?.trimStart('/')?.split('/', limit = 2)?.get(0) ?: ""

    /**
     * Null, empty and slash-only paths all map to an empty service, so two such paths compare as
     * the same service.
     */
    fun isSameService(path1: String?, path2: String?) =
        getServiceFromPath(path1) == getServiceFromPath(path2)

    fun serviceIdFromUrl(url: String?) = getServiceFromPath(pathFromUrl(url)).uppercase(Locale.ROOT)
}
