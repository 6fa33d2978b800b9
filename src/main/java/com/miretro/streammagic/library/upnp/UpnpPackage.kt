// Written for the missing library.upnp.UpnpPackage, from its callers: LibraryPackage creates it
// with the application context, and the Wi-Fi setup calls restartUpnp() while the phone joins the
// unit's network. It also holds the unit-driven server discovery (UpnpSmoipDiscovery), which
// nothing else creates.
package com.miretro.streammagic.library.upnp

import android.content.Context
import android.content.Intent
import com.miretro.streammagic.library.service.BrowserUpnpService
import com.miretro.streammagic.utils.Log

/**
 * Starts the UPnP service by binding it to UpnpServiceConnection, which then holds it for the
 * library screens, and feeds it the media servers the associated unit lists.
 */
class UpnpPackage(private val context: Context) {

    /**
     * One discovery per UpnpPackage, created with it and never replaced.
     */
    private val upnpSmoipDiscovery = UpnpSmoipDiscovery()

    /**
     * Binding on construction starts the service as soon as LibraryPackage creates this package.
     */
    init {
        bind()
    }

    /**
     * Unbinding stops the service and its UPnP stack; binding again starts a fresh one, which
     * searches the network it now finds itself on.
     */
    fun restartUpnp() {
        Log.d(TAG, "restartUpnp")
        // The connection is always bound here, since init binds it and every restart binds again
        // below.
        context.unbindService(UpnpServiceConnection)
        // Unbinding does not call onServiceDisconnected, so the connection is told here.
        UpnpServiceConnection.onServiceDisconnected(null)
        bind()
    }

    private fun bind() {
        context.bindService(
            Intent(context, BrowserUpnpService::class.java),
            UpnpServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    companion object {
        const val TAG = "UpnpPackage"
    }
}
