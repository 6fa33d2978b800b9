/*
 * Callbacks a host implements so UPnP screens can ask it to browse an album, a container or a
 * device's root container, and can report that the current device was removed.
 */
package com.miretro.streammagic.library.upnp

import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.UPNPDevice

interface IBrowseUpnpListener {
    fun browseUpnpAlbum(album: Album, deviceID: String, containerID: String?)
    fun onCurrentUpnpDeviceRemoved()
    fun browseUpnpContainer(container: ContainerModel, deviceID: String, deviceTitle: String?)
    fun browseUpnpRootContainer(container: ContainerModel, device: UPNPDevice)
}
