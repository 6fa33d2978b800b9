/*
 * Stateless helpers for Qobuz browsing. They map menu ids to title strings and icons, pull a Track
 * out of list payloads, turn HTTP failures into parsed error bodies, and choose thumbnail URLs
 * through ordered fallbacks.
 */
package com.miretro.streammagic.library.qobuz

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.library.qobuz.model.QobuzContainer
import com.miretro.streammagic.library.qobuz.model.QobuzMenuId
import com.miretro.streammagic.library.qobuz.model.QobuzMenuId.*
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.google.gson.GsonBuilder
import java.io.IOException
import retrofit2.HttpException

object QobuzUtils {

    const val PAGE_SIZE = 50

    /**
     * The when has no else, so this compiles only while every QobuzMenuId value is listed. Null
     * and the top-level folder both get an empty title.
     */
    @StringRes
    fun menuIdToTitleResId(menuId: QobuzMenuId?) =
        when (menuId) {
            null, QOBUZ_TOP_LEVEL_FOLDER -> R.string.misc_empty
            QOBUZ_SEARCH -> R.string.misc_search
            QOBUZ_PLAYLIST -> R.string.qobuz_playlists
            QOBUZ_FEATURED_PLAYLISTS -> R.string.qobuz_qobuz_playlists
            QOBUZ_FAVOURITES -> R.string.qobuz_favourites
            QOBUZ_PURCHASES -> R.string.qobuz_purchases
            QOBUZ_RECOMMENDATIONS -> R.string.qobuz_recommendations
            QOBUZ_LOGOUT -> R.string.tidal_logout
            QOBUZ_FAVOURITE_ARTISTS -> R.string.qobuz_artists
            QOBUZ_FAVOURITE_ALBUMS -> R.string.qobuz_albums
            QOBUZ_FAVOURITE_TRACKS -> R.string.qobuz_tracks
            // Favourite and purchased albums share one title, as do the two track lists, so only
            // the parent menu tells them apart.
            QOBUZ_PURCHASES_ALBUMS -> R.string.qobuz_albums
            QOBUZ_PURCHASES_TRACKS -> R.string.qobuz_tracks
            QOBUZ_RECOMMENDATIONS_BEST_SELLERS -> R.string.qobuz_best_sellers
            QOBUZ_RECOMMENDATIONS_MOST_STREAMED -> R.string.qobuz_most_streamed
            QOBUZ_RECOMMENDATIONS_NEW_RELEASES -> R.string.qobuz_new_releases
            QOBUZ_RECOMMENDATIONS_PRESS_AWARDS -> R.string.qobuz_press_awards
            QOBUZ_RECOMMENDATIONS_SELECTED_BY_QOBUZ -> R.string.qobuz_selected_by_qobuz
        }

    /**
     * The parameter cannot be null, unlike the title mapping, and the top-level folder reuses the
     * search icon.
     */
    @DrawableRes
    fun menuIdToIconResId(menuId: QobuzMenuId) =
        when (menuId) {
            QOBUZ_TOP_LEVEL_FOLDER -> R.drawable.ic_service_search
            QOBUZ_SEARCH -> R.drawable.ic_service_search
            QOBUZ_PLAYLIST -> R.drawable.ic_qobuz_playlist
            QOBUZ_FEATURED_PLAYLISTS -> R.drawable.ic_qobuz_playlist
            QOBUZ_FAVOURITES -> R.drawable.ic_qobuz_favourites
            QOBUZ_PURCHASES -> R.drawable.ic_purchases
            QOBUZ_RECOMMENDATIONS -> R.drawable.ic_qobuz_recommendations
            QOBUZ_LOGOUT -> R.drawable.ic_qobuz_logout
            QOBUZ_FAVOURITE_ARTISTS -> R.drawable.ic_qobuz_artist
            QOBUZ_FAVOURITE_ALBUMS -> R.drawable.ic_qobuz_album
            QOBUZ_FAVOURITE_TRACKS -> R.drawable.ic_qobuz_tracks
            QOBUZ_PURCHASES_ALBUMS -> R.drawable.ic_qobuz_album
            QOBUZ_PURCHASES_TRACKS -> R.drawable.ic_qobuz_tracks
            QOBUZ_RECOMMENDATIONS_BEST_SELLERS -> R.drawable.ic_qobuz_best_sellers
            QOBUZ_RECOMMENDATIONS_MOST_STREAMED -> R.drawable.ic_qobuz_most_streamed
            QOBUZ_RECOMMENDATIONS_NEW_RELEASES -> R.drawable.ic_qobuz_new_releases
            QOBUZ_RECOMMENDATIONS_PRESS_AWARDS -> R.drawable.ic_qobuz_press_awards
            QOBUZ_RECOMMENDATIONS_SELECTED_BY_QOBUZ -> R.drawable.ic_qobuz_selected_by_qobuz
        }

    /**
     * A Track is returned as is and a QobuzContainer is unwrapped to its item. Any other value,
     * null included, gives null.
     */
    fun payloadToTrack(payloadObject: Any?): Track? {
        return when (payloadObject) {
            is Track -> {
                payloadObject
            }
            is QobuzContainer -> {
                payloadObject.item
            }
            else -> {
                null
            }
        }
    }

    /**
     * Convenience method to convert an HTTP response [throwable] to a [QobuzErrorBody] object
     * containing server-provided error details.
     *
     * @param [throwable] thrown [Exception] [Throwable]
     * @return deserialized error body details, or null if the throwable is not an [HttpException]
     * @throws IOException on IO exception reading the error body content
     */
    @Throws(IOException::class)
    fun throwableToQobuzErrorBody(throwable: Throwable): QobuzErrorBody? =
        // we capture exceptions of type HttpException and attempt to convert them to their
        // actual server-declared JSON responses
        if (throwable is HttpException) {
            // Reading the error body as a string consumes it, so it can be read only once, and the
            // read may throw IOException to the caller.
            val jsonString = throwable.response()?.errorBody()?.string()
            jsonString?.let {
                GsonBuilder().create()
                    .let { gson ->
                        try {
                            // Gson returns null for an empty body, and the elvis below then turns
                            // that into an error body with all fields null.
                            gson.fromJson(it, QobuzErrorBody::class.java)
                        } catch (e: Exception) {
                            // A body that is not valid JSON, such as an HTML error page, also
                            // becomes the all-null error body. Only a non-HTTP throwable gives
                            // null.
                            QobuzErrorBody(null, null, null)
                        }
                    }
            } ?: QobuzErrorBody(null, null, null)
        } else {
            // failure outside of performing HTTP call, let caller handle this
            null
        }

    /**
     * Tries extralarge, then large, then medium, then the artist's own picture, and the small
     * thumbnail last. For example, with no image object at all, picture is used.
     */
    fun getThumbnail(artist: Artist): String? {
        return with (artist.image) {
            this?.extralarge
                ?: this?.large
                ?: this?.medium
                ?: artist.picture
                ?: this?.thumbnail
        }
    }

    /**
     * Gives the first 300-size image. A null playlist, a null list or an empty list all give null.
     */
    fun getThumbnail(playlist: Playlist?): String? {
        return if (!playlist?.images300.isNullOrEmpty()) {
            playlist?.images300?.first()
        } else {
            null
        }
    }

    /**
     * Uses only the large image of the track's album. Any missing link in the chain gives null.
     */
    fun getThumbnail(track: Track?): String? {
        return track?.album?.image?.large
    }

    fun getThumbnail(album: QobuzAlbum?): String? {
        return album?.image?.large
    }

    /**
     * The item's track thumbnail wins. Otherwise the enclosing container is checked by runtime
     * type, and types other than Playlist, Track and QobuzAlbum give null.
     */
    fun getThumbnail(container: QobuzContainer?): String? {
        val item = container?.container
        return getThumbnail(container?.item)
            ?: when (item) {
                is Playlist -> {
                    getThumbnail(item)
                }
                is Track -> {
                    getThumbnail(item)
                }
                is QobuzAlbum -> {
                    getThumbnail(item)
                }
                else -> null
            }
    }
}
