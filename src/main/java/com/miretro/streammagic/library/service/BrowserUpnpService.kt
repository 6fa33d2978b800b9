// Written for the missing library.service.BrowserUpnpService: the Android service the library
// binds (UpnpPackage, AlbumFragment.java) to run the UPnP control point. It must be declared in
// the manifest.
package com.miretro.streammagic.library.service

import org.fourthline.cling.android.AndroidUpnpServiceImpl

/**
 * The Cling Android service as it is: no caller asks for anything beyond its binder.
 */
class BrowserUpnpService : AndroidUpnpServiceImpl()
