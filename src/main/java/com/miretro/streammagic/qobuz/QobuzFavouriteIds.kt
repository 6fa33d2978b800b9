/*
 * Caches the current user's favourite track, album and artist ids so lookups answer synchronously.
 * refresh starts a request that replaces all three lists on success. Until the first success, or
 * after a failure, the previous lists stay, and lookups return false while a list is null.
 */
package com.miretro.streammagic.qobuz

import com.miretro.streammagic.utils.Log

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object QobuzFavouriteIds : IQobuzFavouriteIds {
    private const val TAG = "QobuzFavouriteIds"

    private val compositeDisposable = CompositeDisposable()

    override fun refresh() {
        compositeDisposable.add(getFavoriteIdsDisposable())
    }

    private var tracks: List<Int>? = null
    override fun isFavoriteTrack(trackId: Int?): Boolean {
        // A null list or a null id gives false; e.g. with tracks [5, 9], 9 is true and 7 is false.
        return tracks?.contains(trackId) ?: false
    }

    private var albums: List<String>? = null
    override fun isFavoriteAlbum(albumId: String?): Boolean {
        return albums?.contains(albumId) ?: false
    }

    private var artists: List<Int>? = null
    override fun isFavoriteArtist(artistId: Int?): Boolean {
        return artists?.contains(artistId) ?: false
    }

    private fun getFavoriteIdsDisposable(): Disposable {
        return QobuzControlPoint.favoriteGetUserFavoriteIds()
                .subscribe({
                    Log.d(TAG, it.toString())
                    albums = it.albums
                    tracks = it.tracks
                    artists = it.artists
                }, {
                    Log.logThrowable(TAG, "favoriteGetUserFavoriteIds", it)
                })
    }
}
