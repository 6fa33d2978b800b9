package com.miretro.streammagic.library.upnp.containers

import org.fourthline.cling.support.contentdirectory.callback.Browse

/**
 * The Browse Cling Upnp call is 'lazy', periodically marshalling through the [UpnpContainerBrowseStatus] and
 * [UpnpDirectoryBrowseResult]
 */
data class UpnpContainerBrowseStatus(
        var browseStatus: Browse.Status,
        var totalNumberOfResults: Long?,
        var loadingNumber: Long?)
