/*
 * Declares the callbacks that Qobuz browse screens use to ask for another screen. List screens
 * take a nullable path string naming the current menu position. The four search-result screens
 * take a non-null path plus a nullable query. Most album, artist and playlist screens take the
 * model object itself. QobuzMenuBrowseFragment calls the menu-level ones and forwards its own path
 * string.
 */
package com.miretro.streammagic.library.qobuz.browsing

import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.FeaturedAlbumType
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum

interface IQobuzMenuBrowseListener {
    fun showQobuzSearch()
    fun browseQobuzFolder(qobuzMenuItem: QobuzMenuItem)
    fun showQobuzPlaylist(playlist: Playlist)
    fun showQobuzFavouriteAlbums(path: String?)
    fun showQobuzPurchasesAlbums(path: String?)
    fun showQobuzFeaturedAlbums(path: String?, featuredAlbumType: FeaturedAlbumType)
    fun showQobuzFavouriteTracks(path: String?)
    fun showQobuzFavouriteArtists(path: String?)
    fun showQobuzPurchasesTracks(path: String?)
    fun showQobuzUserPlaylists(path: String?)
    fun showQobuzSearchAlbums(path: String, query: String?)
    fun showQobuzAlbum(album: QobuzAlbum)
    /**
     * Takes the artist title and a nullable numeric id rather than an Artist object.
     */
    fun showArtistAppearsOnTracks(artistTitle: String, id: Int?)
    fun showQobuzSimilarArtists(artistTitle: String, artist: Artist)
    fun showQobuzFeaturedPlaylists(path: String?)
    fun showQobuzLoggedOut()
    fun showQobuzArtist(artist: Artist)
    fun showQobuzArtistAlbums(artist: Artist)
    fun showQobuzSearchTracks(path: String, query: String?)
    fun showQobuzSearchPlaylists(path: String, query: String?)
    fun showQobuzSearchArtists(path: String, query: String?)
}
