package com.miretro.streammagic.library.upnp.containers

import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.library.upnp.model.ContainerModel
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.container.MusicArtist
import org.fourthline.cling.support.model.container.MusicGenre
import org.fourthline.cling.support.model.container.PlaylistContainer

/**
 * Turns cling containers into view models and decides whether they are playable.
 */
object UpnpContainerUtils {

    /**
     * Takes a UPnP Container and convert it into a model that can be used in the view models
     */
    fun containerToContainerModel(container: Container?): ContainerModel {
        // A null container gives an empty id and title rather than failing.
        return ContainerModel(
            containerId = container?.id ?: "",
            containerTitle = container?.title ?: "",
            containerXML = LibraryUtils.toDidlXml(container),
            isPlayable = isPlayableContainer(container)
        )
    }

    /**
     * Returns true if this container is playable, false if not
     */
    fun isPlayableContainer(container: Container?): Boolean {
        // Only these container types count as playable. A null container or any other type is not
        // playable.
        return container is MusicArtist
                        || container is MusicGenre
                        || container is MusicAlbum
                        || container is PlaylistContainer
    }

}
