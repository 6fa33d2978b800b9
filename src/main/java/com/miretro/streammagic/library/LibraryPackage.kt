/*
 * Initialises the library packages when constructed: Qobuz and Tidal from the app assets, then
 * Amazon Music, then the UPnP package kept in upnpPackage, and last the view type storage.
 */
package com.miretro.streammagic.library

import android.content.Context

import com.miretro.streammagic.library.amazonmusic.AmazonMusicLibraryPackage
import com.miretro.streammagic.library.qobuz.QobuzLibraryPackage
import com.miretro.streammagic.library.tidal.TidalLibraryPackage
import com.miretro.streammagic.library.upnp.UpnpPackage
import com.miretro.streammagic.library.viewtype.ViewTypeStorage

class LibraryPackage(context: Context) {

    var upnpPackage: UpnpPackage

    init {
        QobuzLibraryPackage.init(context.assets)
        TidalLibraryPackage.init(context.assets)
        AmazonMusicLibraryPackage.init()
        upnpPackage = UpnpPackage(context)

        ViewTypeStorage.init()
    }
}
