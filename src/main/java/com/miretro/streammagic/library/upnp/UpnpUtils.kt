/*
 * Turns UPnP browse selections into calls on an optional IBrowseUpnpListener plus analytics
 * events, and maps cling DIDL objects to the app's models. Both show methods still log analytics
 * when the listener is null. showAlbum logs before it notifies, while showContainer notifies first
 * and then picks the event from the container's runtime type. getAlbumArt and objectToUpnpItem are
 * plain lookups with no shared state.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.library.upnp.containers.UpnpContainerUtils
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.library.upnp.model.UpnpItem

import java.net.URI

import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicArtist
import org.fourthline.cling.support.model.container.MusicGenre
import org.fourthline.cling.support.model.container.PlaylistContainer
import org.fourthline.cling.support.model.container.StorageFolder

object UpnpUtils {

    fun showAlbum(
        album: Album,
        deviceIdentifier: String,
        albumId: String,
        browseUpnpListener: IBrowseUpnpListener?
    ) {
        AnalyticsHelper.logEvent(AnalyticsEventType.UPNP_BROWSE_ALBUM)
        browseUpnpListener?.browseUpnpAlbum(album, deviceIdentifier, albumId)
    }

    fun showContainer(
        container: Container?, identifier: String?, title: String?,
        browseUpnpListener: IBrowseUpnpListener?
    ) {

        // A null identifier or title reaches the listener as an empty string. The container is
        // converted even when it is null.
        browseUpnpListener?.browseUpnpContainer(
            UpnpContainerUtils.containerToContainerModel(container),
            identifier ?: "",
            title ?: ""
        )

        // For example, a MusicArtist logs UPNP_BROWSE_ARTIST. Any other non-null Container falls
        // through to UPNP_BROWSE_CONTAINER.
        val type = when (container) {
            is MusicGenre -> AnalyticsEventType.UPNP_BROWSE_GENRE
            is MusicArtist -> AnalyticsEventType.UPNP_BROWSE_ARTIST
            is StorageFolder -> AnalyticsEventType.UPNP_BROWSE_FOLDER
            is PlaylistContainer -> AnalyticsEventType.UPNP_BROWSE_PLAYLIST
            // A null container still notifies the listener, but no analytics event is logged.
            null -> null
            else -> AnalyticsEventType.UPNP_BROWSE_CONTAINER
        }
        if (type != null) {
            AnalyticsHelper.logEvent(type)
        }
    }

    fun getAlbumArt(container: Container): URI? {
        // Album art wins over the icon. The icon is used only when no album art property exists,
        // and the result is null when neither exists.
        val albumArtUri =
            container.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI::class.java)
        val iconUri = container.getFirstPropertyValue(DIDLObject.Property.UPNP.ICON::class.java)
        return albumArtUri ?: iconUri
    }

    fun objectToUpnpItem(payloadObject: Any?): UpnpItem? {
        // Both model types supply the same three fields. Any other type, or null, gives null.
        return if (payloadObject is UPNPTrack) {
            UpnpItem(payloadObject.didlXml, serverUDN = payloadObject.serverUDN, title = payloadObject.title)
        } else if (payloadObject is UPNPContainer) {
            UpnpItem(payloadObject.didlXml, serverUDN = payloadObject.serverUDN, title = payloadObject.title)
        } else {
            null
        }
    }

}
