package com.miretro.streammagic.qobuz

// These are all the current users Favourites...
interface IQobuzFavouriteIds {
    /**
     * Reloads the cached favourite id lists; lookups use the old lists until it completes.
     */
    fun refresh()
    fun isFavoriteTrack(trackId: Int?): Boolean
    fun isFavoriteAlbum(albumId: String?): Boolean
    fun isFavoriteArtist(artistId: Int?): Boolean
}
