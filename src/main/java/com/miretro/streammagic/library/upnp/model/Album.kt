// Written for the missing library.upnp.model.Album, from its callers: the UPnP album handed from a
// container listing to the album screen (UpnpContainerPresenter, UpnpAlbumPresenter, UpnpUtils,
// UpnpAlbumFragment, MediaLibraryFragment).
package com.miretro.streammagic.library.upnp.model

import java.io.Serializable

/**
 * Serializable so it can travel in the album fragment's arguments. xml is the album's DIDL-Lite
 * (LibraryUtils.toDidlXml); artist and thumbnailURL are null when the server gives none.
 */
data class Album(
    @JvmField val xml: String,
    @JvmField val title: String?,
    @JvmField val artist: String?,
    @JvmField val thumbnailURL: String?
) : Serializable
